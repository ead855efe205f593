/*
 * Holds colour constants as packed ARGB ints, with alpha in the top byte and red, green and blue
 * in the lower three. There is no logic, and any value can go straight to an Android call that
 * takes a colour int, such as setBackgroundColor. The overlay groups vary only in alpha over black
 * or white, while the Material groups are fully opaque shades running from light (50) to dark
 * (900), plus accent shades A100 to A700.
 */
package hr.talravo.xspark;

/**
 * Only static constants, so callers write XColor.BLUE_500 and never need an instance.
 */
public class XColor {

	// Spark Overlay // 0x66 (102) - light overlay
	public static final int OVERLAY_STRONG = 0x99000000, OVERLAY = 0x66000000, OVERLAY_SOFT = 0x33000000, OVERLAY_EXTRA_STRONG = 0xcc000000;
	/**
	 * White overlays keep the colour bytes at ff and change only alpha, with 0x33, 0x66, 0x99 and
	 * 0xcc running soft, normal, strong and extra strong; 0x99 is 153 of 255, about 60% opacity.
	 * Any literal whose alpha is above 0x7f, such as 0x99ffffff, is a negative int in Java, so
	 * compare these as ints, or mask with 0xffffffffL before widening to long.
	 */
	public static final int WHITE_OVERLAY_STRONG = 0x99ffffff, WHITE_OVERLAY = 0x66ffffff, WHITE_OVERLAY_SOFT = 0x33ffffff, WHITE_OVERLAY_EXTRA_STRONG = 0xccffffff;
	/**
	 * Black overlays hold the same values as the unprefixed OVERLAY constants, so either name
	 * gives the same colour. Every Material constant below has alpha ff and so is drawn opaque,
	 * and like the overlays each is a negative int.
	 */
	public static final int BLACK_OVERLAY_STRONG = 0x99000000, BLACK_OVERLAY = 0x66000000, BLACK_OVERLAY_SOFT = 0x33000000, BLACK_OVERLAY_EXTRA_STRONG = 0xcc000000;
	// Material Red
	public static final int RED_50 = 0xffffebee, RED_100 = 0xffffcdd2, RED_200 = 0xffef9a9a, RED_300 = 0xffe57373, RED_400 = 0xffef5350, RED_500 = 0xfff44336, RED_600 = 0xffe53935, RED_700 = 0xffd32f2f, RED_800 = 0xffc62828, RED_900 = 0xffb71c1c, RED_A100 = 0xffff8a80, RED_A200 = 0xffff5252, RED_A400 = 0xffff1744, RED_A700 = 0xffd50000;
	// Material Pink
	public static final int PINK_50 = 0xfffce4ec, PINK_100 = 0xfff8bbd0, PINK_200 = 0xfff48fb1, PINK_300 = 0xfff06292, PINK_400 = 0xffec407a, PINK_500 = 0xffe91e63, PINK_600 = 0xffd81b60, PINK_700 = 0xffc2185b, PINK_800 = 0xffad1457, PINK_900 = 0xff880e4f, PINK_A100 = 0xffff80ab, PINK_A200 = 0xffff4081, PINK_A400 = 0xfff50057, PINK_A700 = 0xffc51162;
	// Material Purple
	public static final int PURPLE_50 = 0xfff3e5f5, PURPLE_100 = 0xffe1bee7, PURPLE_200 = 0xffce93d8, PURPLE_300 = 0xffba68c8, PURPLE_400 = 0xffab47bc, PURPLE_500 = 0xff9c27b0, PURPLE_600 = 0xff8e24aa, PURPLE_700 = 0xff7b1fa2, PURPLE_800 = 0xff6a1b9a, PURPLE_900 = 0xff4a148c, PURPLE_A100 = 0xffea80fc, PURPLE_A200 = 0xffe040fb, PURPLE_A400 = 0xffd500f9, PURPLE_A700 = 0xffaa00ff;
	// Material Deep Purple
	public static final int DEEP_PURPLE_50 = 0xffede7f6, DEEP_PURPLE_100 = 0xffd1c4e9, DEEP_PURPLE_200 = 0xffb39ddb, DEEP_PURPLE_300 = 0xff9575cd, DEEP_PURPLE_400 = 0xff7e57c2, DEEP_PURPLE_500 = 0xff673ab7, DEEP_PURPLE_600 = 0xff5e35b1, DEEP_PURPLE_700 = 0xff512da8, DEEP_PURPLE_800 = 0xff4527a0, DEEP_PURPLE_900 = 0xff311b92, DEEP_PURPLE_A100 = 0xffb388ff, DEEP_PURPLE_A200 = 0xff7c4dff, DEEP_PURPLE_A400 = 0xff651fff, DEEP_PURPLE_A700 = 0xff6200ea;
	// Material Indigo
	public static final int INDIGO_50 = 0xffe8eaf6, INDIGO_100 = 0xffc5cae9, INDIGO_200 = 0xff9fa8da, INDIGO_300 = 0xff7986cb, INDIGO_400 = 0xff5c6bc0, INDIGO_500 = 0xff3f51b5, INDIGO_600 = 0xff3949ab, INDIGO_700 = 0xff303f9f, INDIGO_800 = 0xff283593, INDIGO_900 = 0xff1a237e, INDIGO_A100 = 0xff8c9eff, INDIGO_A200 = 0xff536dfe, INDIGO_A400 = 0xff3d5afe, INDIGO_A700 = 0xff304ffe;
	// Material Blue
	public static final int BLUE_50 = 0xffe3f2fd, BLUE_100 = 0xffbbdefb, BLUE_200 = 0xff90caf9, BLUE_300 = 0xff64b5f6, BLUE_400 = 0xff42a5f5, BLUE_500 = 0xff2196f3, BLUE_600 = 0xff1e88e5, BLUE_700 = 0xff1976d2, BLUE_800 = 0xff1565c0, BLUE_900 = 0xff0d47a1, BLUE_A100 = 0xff82b1ff, BLUE_A200 = 0xff448aff, BLUE_A400 = 0xff2979ff, BLUE_A700 = 0xff2962ff;
	// Material Light Blue
	public static final int LIGHT_BLUE_50 = 0xffe1f5fe, LIGHT_BLUE_100 = 0xffb3e5fc, LIGHT_BLUE_200 = 0xff81d4fa, LIGHT_BLUE_300 = 0xff4fc3f7, LIGHT_BLUE_400 = 0xff29b6f6, LIGHT_BLUE_500 = 0xff03a9f4, LIGHT_BLUE_600 = 0xff039be5, LIGHT_BLUE_700 = 0xff0288d1, LIGHT_BLUE_800 = 0xff0277bd, LIGHT_BLUE_900 = 0xff01579b, LIGHT_BLUE_A100 = 0xff80d8ff, LIGHT_BLUE_A200 = 0xff40c4ff, LIGHT_BLUE_A400 = 0xff00b0ff, LIGHT_BLUE_A700 = 0xff0091ea;
	// Material Cyan
	public static final int CYAN_50 = 0xffe0f7fa, CYAN_100 = 0xffb2ebf2, CYAN_200 = 0xff80deea, CYAN_300 = 0xff4dd0e1, CYAN_400 = 0xff26c6da, CYAN_500 = 0xff00bcd4, CYAN_600 = 0xff00acc1, CYAN_700 = 0xff0097a7, CYAN_800 = 0xff00838f, CYAN_900 = 0xff006064, CYAN_A100 = 0xff84ffff, CYAN_A200 = 0xff18ffff, CYAN_A400 = 0xff00e5ff, CYAN_A700 = 0xff00b8d4;
	// Material Teal
	public static final int TEAL_50 = 0xffe0f2f1, TEAL_100 = 0xffb2dfdb, TEAL_200 = 0xff80cbc4, TEAL_300 = 0xff4db6ac, TEAL_400 = 0xff26a69a, TEAL_500 = 0xff009688, TEAL_600 = 0xff00897b, TEAL_700 = 0xff00796b, TEAL_800 = 0xff00695c, TEAL_900 = 0xff004d40, TEAL_A100 = 0xffa7ffeb, TEAL_A200 = 0xff64ffda, TEAL_A400 = 0xff1de9b6, TEAL_A700 = 0xff00bfa5;
	// Material Green
	public static final int GREEN_50 = 0xffe8f5e9, GREEN_100 = 0xffc8e6c9, GREEN_200 = 0xffa5d6a7, GREEN_300 = 0xff81c784, GREEN_400 = 0xff66bb6a, GREEN_500 = 0xff4caf50, GREEN_600 = 0xff43a047, GREEN_700 = 0xff388e3c, GREEN_800 = 0xff2e7d32, GREEN_900 = 0xff1b5e20, GREEN_A100 = 0xffb9f6ca, GREEN_A200 = 0xff69f0ae, GREEN_A400 = 0xff00e676, GREEN_A700 = 0xff00c853;
	// Material Light Green
	public static final int LIGHT_GREEN_50 = 0xfff1f8e9, LIGHT_GREEN_100 = 0xffdcedc8, LIGHT_GREEN_200 = 0xffc5e1a5, LIGHT_GREEN_300 = 0xffaed581, LIGHT_GREEN_400 = 0xff9ccc65, LIGHT_GREEN_500 = 0xff8bc34a, LIGHT_GREEN_600 = 0xff7cb342, LIGHT_GREEN_700 = 0xff689f38, LIGHT_GREEN_800 = 0xff558b2f, LIGHT_GREEN_900 = 0xff33691e, LIGHT_GREEN_A100 = 0xffccff90, LIGHT_GREEN_A200 = 0xffb2ff59, LIGHT_GREEN_A400 = 0xff76ff03, LIGHT_GREEN_A700 = 0xff64dd17;
	// Material Lime
	public static final int LIME_50 = 0xfff9fbe7, LIME_100 = 0xfff0f4c3, LIME_200 = 0xffe6ee9c, LIME_300 = 0xffdce775, LIME_400 = 0xffd4e157, LIME_500 = 0xffcddc39, LIME_600 = 0xffc0ca33, LIME_700 = 0xffafb42b, LIME_800 = 0xff9e9d24, LIME_900 = 0xff827717, LIME_A100 = 0xfff4ff81, LIME_A200 = 0xffeeff41, LIME_A400 = 0xffc6ff00, LIME_A700 = 0xffaeea00;
	// Material Yellow
	public static final int YELLOW_50 = 0xfffffde7, YELLOW_100 = 0xfffff9c4, YELLOW_200 = 0xfffff59d, YELLOW_300 = 0xfffff176, YELLOW_400 = 0xffffee58, YELLOW_500 = 0xffffeb3b, YELLOW_600 = 0xfffdd835, YELLOW_700 = 0xfffbc02d, YELLOW_800 = 0xfff9a825, YELLOW_900 = 0xfff57f17, YELLOW_A100 = 0xffffff8d, YELLOW_A200 = 0xffffff00, YELLOW_A400 = 0xffffea00, YELLOW_A700 = 0xffffd600;
	// Material Amber
	public static final int AMBER_50 = 0xfffff8e1, AMBER_100 = 0xffffecb3, AMBER_200 = 0xffffe082, AMBER_300 = 0xffffd54f, AMBER_400 = 0xffffca28, AMBER_500 = 0xffffc107, AMBER_600 = 0xffffb300, AMBER_700 = 0xffffa000, AMBER_800 = 0xffff8f00, AMBER_900 = 0xffff6f00, AMBER_A100 = 0xffffe57f, AMBER_A200 = 0xffffd740, AMBER_A400 = 0xffffc400, AMBER_A700 = 0xffffab00;
	// Material Orange
	public static final int ORANGE_50 = 0xfffff3e0, ORANGE_100 = 0xffffe0b2, ORANGE_200 = 0xffffcc80, ORANGE_300 = 0xffffb74d, ORANGE_400 = 0xffffa726, ORANGE_500 = 0xffff9800, ORANGE_600 = 0xfffb8c00, ORANGE_700 = 0xfff57c00, ORANGE_800 = 0xffef6c00, ORANGE_900 = 0xffe65100, ORANGE_A100 = 0xffffd180, ORANGE_A200 = 0xffffab40, ORANGE_A400 = 0xffff9100, ORANGE_A700 = 0xffff6d00;
	// Material Deep Orange
	public static final int DEEP_ORANGE_50 = 0xfffbe9e7, DEEP_ORANGE_100 = 0xffffccbc, DEEP_ORANGE_200 = 0xffffab91, DEEP_ORANGE_300 = 0xffff8a65, DEEP_ORANGE_400 = 0xffff7043, DEEP_ORANGE_500 = 0xffff5722, DEEP_ORANGE_600 = 0xfff4511e, DEEP_ORANGE_700 = 0xffe64a19, DEEP_ORANGE_800 = 0xffd84315, DEEP_ORANGE_900 = 0xffbf360c, DEEP_ORANGE_A100 = 0xffff9e80, DEEP_ORANGE_A200 = 0xffff6e40, DEEP_ORANGE_A400 = 0xffff3d00, DEEP_ORANGE_A700 = 0xffdd2c00;
	// Material Brown
	public static final int BROWN_50 = 0xffefebe9, BROWN_100 = 0xffd7ccc8, BROWN_200 = 0xffbcaaa4, BROWN_300 = 0xffa1887f, BROWN_400 = 0xff8d6e63, BROWN_500 = 0xff795548, BROWN_600 = 0xff6d4c41, BROWN_700 = 0xff5d4037, BROWN_800 = 0xff4e342e, BROWN_900 = 0xff3e2723;
	// Material Blue Grey
	public static final int BLUE_GREY_50 = 0xffeceff1, BLUE_GREY_100 = 0xffcfd8dc, BLUE_GREY_200 = 0xffb0bec5, BLUE_GREY_300 = 0xff90a4ae, BLUE_GREY_400 = 0xff78909c, BLUE_GREY_500 = 0xff607d8b, BLUE_GREY_600 = 0xff546e7a, BLUE_GREY_700 = 0xff455a64, BLUE_GREY_800 = 0xff37474f, BLUE_GREY_900 = 0xff263238;
	// Material Grey
	public static final int GREY_50 = 0xfffafafa, GREY_100 = 0xfff5f5f5, GREY_200 = 0xffeeeeee, GREY_300 = 0xffe0e0e0, GREY_400 = 0xffbdbdbd, GREY_500 = 0xff9e9e9e, GREY_600 = 0xff757575, GREY_700 = 0xff616161, GREY_800 = 0xff424242, GREY_900 = 0xff212121;

}
