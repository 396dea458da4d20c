package com.alibaba.view.Bubbling;

public final class R {
    private R() {
    }

    public static final class string {
        //App名称
        public static final int app_name = 0x7f0d0039;

        private string() {
        }
    }

    public static final class styleable {
        public static final int AlivcBubblingView_delay = 0;
        public static final int AlivcBubblingView_max_child_count = 1;
        public static final int AlivcBubblingView_over_mode = 2;
        public static final int[] AlivcBubblingView = {
                //延迟
                0x7f03007d,
                0x7f0300f8,
                0x7f0300ff
        };

        private styleable() {
        }
    }

    public static final class id {
        public static final int delay = 0x7f0800ac;
        public static final int discard = 0x7f0800b7;

        private id() {
        }
    }

    public static final class attr {
        public static final int delay = 0x7f03007d;
        public static final int max_child_count = 0x7f0300f8;
        public static final int over_mode = 0x7f0300ff;

        private attr() {
        }
    }
}
