package info.garlalix.utils;

/**
 * Style resource IDs. Fields are listed in name order, not ID order, so IDs must be taken from the
 * field and never from its position.
 */
public final class R$style {
    private R$style() {
    }

    public static int Body_B1_Regular = 2132018463;
    public static int Body_B2_Regular = 2132018464;
    public static int Body_B3_Regular = 2132018465;
    public static int Body_BL_Regular = 2132018466;
    public static int Headline_H2_InterBold = 2132018468;
    public static int Headline_H3_InterBold = 2132018469;
    public static int Headline_H4_InterBold = 2132018470;
    public static int Headline_H5_InterBold = 2132018471;
    public static int Headline_H6_InterBold = 2132018472;
    public static int Headline_HE_InterBold = 2132018473;
    public static int Headline_HT_InterBold = 2132018474;
    public static int Headline_MH1_MartelHeavy = 2132018475;
    public static int Headline_MH2_MartelHeavy = 2132018476;
    public static int InterBold_24px = 2132018477;
    public static int M1_InterMedium = 2132018478;
    public static int M2_InterMedium = 2132018479;
    public static int M3_InterMedium = 2132018480;
    public static int M4_InterMedium = 2132018481;
    public static int Number_N1_Regular = 2132018483;
    public static int Number_NW2_Bold = 2132018484;
    /**
     * This SansSerifMedium_ group (2132017598 to 2132017608) has lower IDs than the Body_ and
     * Headline_ entries listed above it.
     */
    public static int SansSerifMedium_400_12_0004 = 2132017598;
    public static int SansSerifMedium_400_14_00025 = 2132017599;
    public static int SansSerifMedium_500_12_00025 = 2132017600;
    public static int SansSerifMedium_500_14_0004 = 2132017601;
    public static int SansSerifMedium_500_16_0005 = 2132017602;
    public static int SansSerifMedium_700_12_00025 = 2132017603;
    public static int SansSerifMedium_700_14_0005 = 2132017604;
    public static int SansSerifMedium_700_16 = 2132017605;
    public static int SansSerifMedium_700_18_0005 = 2132017606;
    public static int SansSerifMedium_700_28 = 2132017607;
    public static int SansSerifMedium_700_37 = 2132017608;
    /**
     * ZipNews_ IDs are not contiguous with one another. ZipNews_Text_SansSerifMedium is
     * 2132018417, but ZipNews_Text_InterBold is 2132018492.
     */
    public static int ZipNews = 2132018386;
    public static int ZipNews_Button = 2132018387;
    public static int ZipNews_Button_Feedback = 2132018388;
    public static int ZipNews_Button_Negative = 2132018389;
    public static int ZipNews_Button_Positive = 2132018390;
    /**
     * Listed before ZipNews_ColorPrimaryButton_Positive because 'S' sorts before '_', yet its ID
     * is one higher (2132018491 against 2132018490).
     */
    public static int ZipNews_ColorPrimaryButtonStroken_Positive = 2132018491;
    public static int ZipNews_ColorPrimaryButton_Positive = 2132018490;
    public static int ZipNews_Text = 2132018391;
    public static int ZipNews_Text_InterBold = 2132018492;
    public static int ZipNews_Text_InterMedium = 2132018493;
    public static int ZipNews_Text_InterRegular = 2132018494;
    public static int ZipNews_Text_MartelHeavy = 2132018495;
    public static int ZipNews_Text_SansSerifBold = 2132018416;
    public static int ZipNews_Text_SansSerifMedium = 2132018417;
}
