/*
 * Public-field group of ImageItem entries under a name; count starts at 0 and is kept separately
 * from the list.
 */
package com.lannoria.justrun.model;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;	
}
