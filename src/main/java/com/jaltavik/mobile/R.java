package com.jaltavik.mobile;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2131623965;
        public static int asset_statements = 2131623966;

        private string() {}
    }

    public static final class drawable {
        public static int ic_launcher = 2131230813;
        public static int ic_launcher_foreground = 2131230814;
        public static int ic_launcher_logo = 2131230815;

        private drawable() {}
    }

    public static final class color {
        public static int brand_background = 2131099681;

        private color() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {}
    }

    public static final class xml {
        public static int data_extraction_rules = 2131820544;

        private xml() {}
    }

    public static final class array {
        public static int additional_trusted_origins = 2130903040;

        private array() {}
    }
}
