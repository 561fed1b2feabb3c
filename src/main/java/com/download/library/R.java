package com.download.library;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int download_files_public = 0x7f100000;

        private xml() {
        }
    }

    public static final class string {
        public static final int download_click_open = 0x7f0d0053;
        public static final int download_coming_soon_download = 0x7f0d0054;
        public static final int download_current_downloaded_length = 0x7f0d0055;
        public static final int download_current_downloading_progress = 0x7f0d0056;
        public static final int download_download_fail = 0x7f0d0057;
        public static final int download_file_download = 0x7f0d0058;
        public static final int download_paused = 0x7f0d0059;
        public static final int download_tips = 0x7f0d005a;
        public static final int download_trickter = 0x7f0d005b;

        private string() {
        }
    }
}
