package com.sollario.downloads;

public final class R {

    public static final class drawable {
        public static int ic_action_search = 2131231369;

        private drawable() {
        }
    }

    public static final class string {
        public static int Connection_TimedOut = 2132017153;
        public static int Content_Unavailable = 2132017154;
        public static int Network_Error = 2132017155;
        public static int No_Cache = 2132017156;
        public static int No_Internet_Connection = 2132017157;
        public static int Service_Unavailable = 2132017159;
        public static int Unexpected_Error = 2132017160;
        public static int app_name = 2132017340;
        public static int intentChooser_sendReportUsing = 2132018270;
        public static int intentChooser_shareVia = 2132018271;
        public static int intentChooser_urls = 2132018272;
        public static int urls_connectionCheck = 2132019632;
        public static int urls_googlePlayPackage = 2132019635;
        public static int use_user_agent = 2132019651;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132082715;

        private style() {
        }
    }

    private R() {
    }
}
