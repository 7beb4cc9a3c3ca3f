/*
 * Public-field, serializable record of one image's id, thumbnail path, full path and a selection
 * flag that starts false.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * 图片实体
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
