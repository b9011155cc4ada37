package com.example.afinal;

public final class R {
    public static final class attr {
        public static final int column_count_landscape=0x7f010058;
        public static final int column_count_portrait=0x7f010057;
        public static final int grid_paddingBottom=0x7f01005d;
        public static final int grid_paddingLeft=0x7f01005a;
        public static final int grid_paddingRight=0x7f01005b;
        public static final int grid_paddingTop=0x7f01005c;
        public static final int item_margin=0x7f010059;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090003;
        public static final int AppTheme=0x7f090078;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f08000f;
        public static final int activity_vertical_margin=0x7f080041;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02005e;
    }
    public static final class id {
        public static final int action_settings=0x7f0d03bc;
    }
    public static final class layout {
        public static final int activity_main=0x7f04002d;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int action_settings=0x7f070085;
        public static final int app_name=0x7f070086;
        public static final int hello_world=0x7f07009b;
    }
    public static final class styleable {
        public static final int[] StaggeredGridView={
            0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
            0x7f01005b, 0x7f01005c, 0x7f01005d
        };
        public static final int StaggeredGridView_column_count_portrait=0;
        public static final int StaggeredGridView_column_count_landscape=1;
        public static final int StaggeredGridView_item_margin=2;
        public static final int StaggeredGridView_grid_paddingLeft=3;
        public static final int StaggeredGridView_grid_paddingRight=4;
        public static final int StaggeredGridView_grid_paddingTop=5;
        public static final int StaggeredGridView_grid_paddingBottom=6;
    };
}
