package com.drarivo.jgraph;

public final class R {

    public static final class attr {
        public static final int PieSelector = 2130771996;
        public static final int TextToProgress = 2130771989;
        public static final int TsColor = 2130772003;
        public static final int TsWidth = 2130772002;
        public static final int TshLong = 2130772005;
        public static final int TtextSize = 2130772004;
        public static final int activationcolor = 2130771973;
        public static final int amplitude = 2130771984;
        public static final int backgroundColor = 2130771982;
        public static final int balltextColor = 2130771983;
        public static final int balltextSize = 2130771986;
        public static final int graphstyle = 2130771968;
        public static final int linemode = 2130771975;
        public static final int lineshowstyle = 2130771977;
        public static final int linestyle = 2130771974;
        public static final int linewidth = 2130771976;
        public static final int lpading = 2130772006;
        public static final int max = 2130771978;
        public static final int movingShowTX = 2130772001;
        public static final int msgMode = 2130771991;
        public static final int normolcolor = 2130771972;
        public static final int outMoving = 2130771995;
        public static final int percent = 2130771990;
        public static final int pieInterColor = 2130771992;
        public static final int pieInterWidth = 2130771993;
        public static final int pointPieOut = 2130771997;
        public static final int progMode = 2130771985;
        public static final int progress = 2130771979;
        public static final int progressColor = 2130771981;
        public static final int progwidth = 2130771980;
        public static final int recRound = 2130771988;
        public static final int scrollable = 2130771969;
        public static final int showCenterAll = 2130771999;
        public static final int showInCenAngle = 2130772000;
        public static final int showLine = 2130771998;
        public static final int showymsg = 2130771971;
        public static final int specialAngle = 2130771994;
        public static final int unit = 2130771987;
        public static final int visiblenums = 2130771970;
    }

    public static final class id {
        public static final int aswave = 2131361853;
        public static final int bar = 2131361846;
        public static final int broken = 2131361848;
        public static final int curve = 2131361849;
        public static final int dash0 = 2131361850;
        public static final int drawing = 2131361854;
        public static final int everypoint = 2131361851;
        public static final int fromcorner = 2131361855;
        public static final int fromline = 2131361856;
        public static final int jump0 = 2131361852;
        public static final int line = 2131361847;
        public static final int mode_normal = 2131361858;
        public static final int mode_wave = 2131361859;
        public static final int msg_arrange = 2131361860;
        public static final int msg_stack = 2131361861;
        public static final int section = 2131361857;
    }

    public static final class string {
        public static final int app_name = 2131099648;
    }

    public static final class styleable {
        public static final int AndroidJgraph_activationcolor;
        public static final int AndroidJgraph_graphstyle;
        public static final int AndroidJgraph_linemode;
        public static final int AndroidJgraph_lineshowstyle;
        public static final int AndroidJgraph_linestyle;
        public static final int AndroidJgraph_linewidth;
        public static final int AndroidJgraph_normolcolor;
        public static final int AndroidJgraph_scrollable;
        public static final int AndroidJgraph_showymsg;
        public static final int AndroidJgraph_visiblenums;
        public static final int[] AndroidJgraph;
        public static final int JProgress_TextToProgress = 11;
        public static final int JProgress_amplitude = 6;
        public static final int JProgress_backgroundColor = 4;
        public static final int JProgress_balltextColor = 5;
        public static final int JProgress_balltextSize = 8;
        public static final int JProgress_max = 0;
        public static final int JProgress_msgMode = 13;
        public static final int JProgress_percent = 12;
        public static final int JProgress_progMode = 7;
        public static final int JProgress_progress = 1;
        public static final int JProgress_progressColor = 3;
        public static final int JProgress_progwidth = 2;
        public static final int JProgress_recRound = 10;
        public static final int JProgress_unit = 9;
        public static final int[] JProgress;
        public static final int MPieView_PieSelector = 4;
        public static final int MPieView_TsColor = 11;
        public static final int MPieView_TsWidth = 10;
        public static final int MPieView_TshLong = 13;
        public static final int MPieView_TtextSize = 12;
        public static final int MPieView_lpading = 14;
        public static final int MPieView_movingShowTX = 9;
        public static final int MPieView_outMoving = 3;
        public static final int MPieView_pieInterColor = 0;
        public static final int MPieView_pieInterWidth = 1;
        public static final int MPieView_pointPieOut = 5;
        public static final int MPieView_showCenterAll = 7;
        public static final int MPieView_showInCenAngle = 8;
        public static final int MPieView_showLine = 6;
        public static final int MPieView_specialAngle = 2;
        public static final int[] MPieView;

        static {
            AndroidJgraph_activationcolor = 5;
            AndroidJgraph_graphstyle = 0;
            AndroidJgraph_linemode = 7;
            AndroidJgraph_lineshowstyle = 9;
            AndroidJgraph_linestyle = 6;
            AndroidJgraph_linewidth = 8;
            AndroidJgraph_normolcolor = 4;
            AndroidJgraph_scrollable = 1;
            AndroidJgraph_showymsg = 3;
            AndroidJgraph_visiblenums = 2;
            AndroidJgraph = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
            JProgress = new int[]{2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991};
            MPieView = new int[]{2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006};
        }
    }
}
