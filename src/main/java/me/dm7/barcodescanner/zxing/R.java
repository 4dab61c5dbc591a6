package me.dm7.barcodescanner.zxing;

public final class R {

    public static final class color {
        /**
         * Viewfinder border line color.
         */
        public static final int viewfinder_border = 0x7f06011c;
        public static final int viewfinder_laser = 0x7f06011d;
        /**
         * Viewfinder mask color.
         */
        public static final int viewfinder_mask = 0x7f06011e;
    }

    public static final class id {
        public static final int camera_preview = 0x7f090039;
        /**
         * View finder overlay for scanner.
         */
        public static final int view_finder_view = 0x7f0903d2;
    }

    public static final class integer {
        /**
         * Controls the length of the viewfinder border sides.
         */
        public static final int viewfinder_border_length = 0x7f0a000c;
        public static final int viewfinder_border_width = 0x7f0a000d;
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 0x7f0b008d;
    }
}
