package com.dortevan.auth0;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int purple_200 = 0x7f0600aa;
        public static final int purple_500 = 0x7f0600ab;
        public static final int purple_700 = 0x7f0600ac;
        public static final int teal_200 = 0x7f0600ba;
        public static final int teal_700 = 0x7f0600bb;
        public static final int black = 0x7f060025;
        public static final int white = 0x7f0600ce;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f0800fd;
        public static final int ic_launcher_foreground = 0x7f0800fe;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f110041;
        public static final int prod_profile = 0x7f110174;
        public static final int profile = 0x7f110175;

        private string() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f140000;
        public static final int data_extraction_rules = 0x7f140001;

        private xml() {
        }
    }
}
