package ru.noties.jlatexmath.android;

public final class R {

    private R() {}

    public static final class attr {
        private attr() {
        }

        public static int jlmv_alignHorizontal = 0x7f0402e3;
        public static int jlmv_alignVertical = 0x7f0402e4;
        public static int jlmv_background = 0x7f0402e5;
        public static int jlmv_latex = 0x7f0402e6;
        public static int jlmv_textColor = 0x7f0402e7;
        public static int jlmv_textSize = 0x7f0402e8;
    }

    public static final class id {
        private id() {
        }

        public static int center = 0x7f0900c8;
        public static int end = 0x7f090141;
        public static int start = 0x7f09037b;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int JLatexMathView_jlmv_alignHorizontal = 0;
        public static int JLatexMathView_jlmv_alignVertical = 1;
        public static int JLatexMathView_jlmv_background = 2;
        public static int JLatexMathView_jlmv_latex = 3;
        public static int JLatexMathView_jlmv_textColor = 4;
        public static int JLatexMathView_jlmv_textSize = 5;

        public static int[] JLatexMathView = {
                0x7f0402e3,
                0x7f0402e4,
                0x7f0402e5,
                0x7f0402e6,
                0x7f0402e7,
                0x7f0402e8
        };
    }
}
