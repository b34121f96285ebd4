package lib.kingja.switchbutton;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int disableColor = 2130968792;
        public static final int selectedColor = 2130969217;
        public static final int selectedTab = 2130969218;
        public static final int strokeRadius = 2130969265;
        public static final int strokeWidth = 2130969266;
        public static final int switchTabs = 2130969286;
        public static final int textSize = 2130969342;
        public static final int typeface = 2130969376;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755068;

        private string() {
        }
    }

    public static final class styleable {
        public static final int SwitchMultiButton_disableColor = 0;
        public static final int SwitchMultiButton_selectedColor = 1;
        public static final int SwitchMultiButton_selectedTab = 2;
        public static final int SwitchMultiButton_strokeRadius = 3;
        public static final int SwitchMultiButton_strokeWidth = 4;
        public static final int SwitchMultiButton_switchTabs = 5;
        public static final int SwitchMultiButton_textSize = 6;
        public static final int SwitchMultiButton_typeface = 7;
        public static final int[] SwitchMultiButton = {2130968792, 2130969217, 2130969218, 2130969265, 2130969266, 2130969286, 2130969342, 2130969376};

        private styleable() {
        }
    }
}
