package info.garlalix.utils;

public final class R {
    private R() {
    }

/**
 * Dimension resource IDs. Each field is only an ID; the size it names is stored in the app's
 * resource table, not in this class.
 */
public static final class dimen {
    private dimen() {
    }

    /**
     * Fields are sorted by name as text, not by number, so dp_10 (2131165972) is followed by
     * dp_100 (2131165973), and dp_2 comes after dp_1_75. Through the whole dp_ block each ID is
     * one more than the field above it: dp_0 is 2131165967, and dp_99, the last, is 2131166343,
     * which is 376 steps later.
     */
    public static int dp_0 = 2131165967;
    public static int dp_0_1 = 2131165968;
    public static int dp_0_5 = 2131165969;
    public static int dp_0_7 = 2131165970;
    public static int dp_1 = 2131165971;
    public static int dp_10 = 2131165972;
    public static int dp_100 = 2131165973;
    public static int dp_101 = 2131165974;
    public static int dp_102 = 2131165975;
    public static int dp_103 = 2131165976;
    public static int dp_104 = 2131165977;
    public static int dp_104_5 = 2131165978;
    public static int dp_105 = 2131165979;
    public static int dp_106 = 2131165980;
    public static int dp_107 = 2131165981;
    public static int dp_108 = 2131165982;
    public static int dp_109 = 2131165983;
    public static int dp_11 = 2131165984;
    public static int dp_110 = 2131165985;
    public static int dp_111 = 2131165986;
    public static int dp_112 = 2131165987;
    public static int dp_113 = 2131165988;
    public static int dp_114 = 2131165989;
    public static int dp_115 = 2131165990;
    public static int dp_116 = 2131165991;
    public static int dp_117 = 2131165992;
    public static int dp_118 = 2131165993;
    public static int dp_119 = 2131165994;
    public static int dp_12 = 2131165995;
    public static int dp_120 = 2131165996;
    public static int dp_121 = 2131165997;
    public static int dp_122 = 2131165998;
    public static int dp_123 = 2131165999;
    public static int dp_124 = 2131166000;
    public static int dp_125 = 2131166001;
    public static int dp_126 = 2131166002;
    public static int dp_127 = 2131166003;
    public static int dp_128 = 2131166004;
    public static int dp_129 = 2131166005;
    public static int dp_13 = 2131166006;
    public static int dp_130 = 2131166007;
    public static int dp_131 = 2131166008;
    public static int dp_132 = 2131166009;
    public static int dp_133 = 2131166010;
    public static int dp_134 = 2131166011;
    public static int dp_134_5 = 2131166012;
    public static int dp_135 = 2131166013;
    public static int dp_136 = 2131166014;
    public static int dp_137 = 2131166015;
    public static int dp_138 = 2131166016;
    public static int dp_139 = 2131166017;
    public static int dp_14 = 2131166018;
    public static int dp_140 = 2131166019;
    public static int dp_141 = 2131166020;
    public static int dp_142 = 2131166021;
    public static int dp_143 = 2131166022;
    public static int dp_144 = 2131166023;
    public static int dp_145 = 2131166024;
    public static int dp_146 = 2131166025;
    public static int dp_147 = 2131166026;
    public static int dp_148 = 2131166027;
    public static int dp_149 = 2131166028;
    public static int dp_15 = 2131166029;
    public static int dp_150 = 2131166030;
    public static int dp_151 = 2131166031;
    public static int dp_152 = 2131166032;
    public static int dp_153 = 2131166033;
    public static int dp_154 = 2131166034;
    public static int dp_155 = 2131166035;
    public static int dp_156 = 2131166036;
    public static int dp_157 = 2131166037;
    public static int dp_158 = 2131166038;
    public static int dp_159 = 2131166039;
    public static int dp_16 = 2131166040;
    public static int dp_160 = 2131166041;
    public static int dp_161 = 2131166042;
    public static int dp_162 = 2131166043;
    public static int dp_163 = 2131166044;
    public static int dp_164 = 2131166045;
    public static int dp_165 = 2131166046;
    public static int dp_166 = 2131166047;
    public static int dp_167 = 2131166048;
    public static int dp_168 = 2131166049;
    public static int dp_169 = 2131166050;
    public static int dp_17 = 2131166051;
    public static int dp_170 = 2131166052;
    public static int dp_171 = 2131166053;
    public static int dp_172 = 2131166054;
    public static int dp_173 = 2131166055;
    public static int dp_174 = 2131166056;
    public static int dp_175 = 2131166057;
    public static int dp_176 = 2131166058;
    public static int dp_177 = 2131166059;
    public static int dp_178 = 2131166060;
    public static int dp_179 = 2131166061;
    public static int dp_18 = 2131166062;
    public static int dp_180 = 2131166063;
    public static int dp_181 = 2131166064;
    public static int dp_182 = 2131166065;
    public static int dp_183 = 2131166066;
    public static int dp_184 = 2131166067;
    public static int dp_185 = 2131166068;
    public static int dp_186 = 2131166069;
    public static int dp_187 = 2131166070;
    public static int dp_188 = 2131166071;
    public static int dp_189 = 2131166072;
    public static int dp_19 = 2131166073;
    public static int dp_190 = 2131166074;
    public static int dp_191 = 2131166075;
    public static int dp_191_25 = 2131166076;
    public static int dp_192 = 2131166077;
    public static int dp_193 = 2131166078;
    public static int dp_194 = 2131166079;
    public static int dp_195 = 2131166080;
    public static int dp_196 = 2131166081;
    public static int dp_197 = 2131166082;
    public static int dp_198 = 2131166083;
    public static int dp_199 = 2131166084;
    /**
     * '_' sorts after every digit, so dp_1_5 comes only after dp_199 and takes the next ID,
     * 2131166085.
     */
    public static int dp_1_5 = 2131166085;
    public static int dp_1_75 = 2131166086;
    public static int dp_2 = 2131166087;
    public static int dp_20 = 2131166088;
    public static int dp_200 = 2131166089;
    public static int dp_201 = 2131166090;
    public static int dp_202 = 2131166091;
    public static int dp_203 = 2131166092;
    public static int dp_204 = 2131166093;
    public static int dp_205 = 2131166094;
    public static int dp_206 = 2131166095;
    public static int dp_207 = 2131166096;
    public static int dp_208 = 2131166097;
    public static int dp_209 = 2131166098;
    public static int dp_21 = 2131166099;
    public static int dp_210 = 2131166100;
    public static int dp_211 = 2131166101;
    public static int dp_212 = 2131166102;
    public static int dp_213 = 2131166103;
    public static int dp_214 = 2131166104;
    public static int dp_215 = 2131166105;
    public static int dp_216 = 2131166106;
    public static int dp_217 = 2131166107;
    public static int dp_218 = 2131166108;
    public static int dp_219 = 2131166109;
    public static int dp_22 = 2131166110;
    public static int dp_220 = 2131166111;
    public static int dp_221 = 2131166112;
    public static int dp_222 = 2131166113;
    public static int dp_223 = 2131166114;
    public static int dp_224 = 2131166115;
    public static int dp_225 = 2131166116;
    public static int dp_226 = 2131166117;
    public static int dp_227 = 2131166118;
    public static int dp_228 = 2131166119;
    public static int dp_229 = 2131166120;
    public static int dp_23 = 2131166121;
    public static int dp_230 = 2131166122;
    public static int dp_231 = 2131166123;
    public static int dp_232 = 2131166124;
    public static int dp_233 = 2131166125;
    public static int dp_234 = 2131166126;
    public static int dp_235 = 2131166127;
    public static int dp_236 = 2131166128;
    public static int dp_237 = 2131166129;
    public static int dp_238 = 2131166130;
    public static int dp_239 = 2131166131;
    public static int dp_24 = 2131166132;
    public static int dp_240 = 2131166133;
    public static int dp_241 = 2131166134;
    public static int dp_242 = 2131166135;
    public static int dp_243 = 2131166136;
    public static int dp_244 = 2131166137;
    public static int dp_245 = 2131166138;
    public static int dp_246 = 2131166139;
    public static int dp_247 = 2131166140;
    public static int dp_248 = 2131166141;
    public static int dp_249 = 2131166142;
    public static int dp_25 = 2131166143;
    public static int dp_250 = 2131166144;
    public static int dp_251 = 2131166145;
    public static int dp_252 = 2131166146;
    public static int dp_253 = 2131166147;
    public static int dp_254 = 2131166148;
    public static int dp_255 = 2131166149;
    public static int dp_256 = 2131166150;
    public static int dp_257 = 2131166151;
    public static int dp_258 = 2131166152;
    public static int dp_259 = 2131166153;
    public static int dp_26 = 2131166154;
    public static int dp_260 = 2131166155;
    public static int dp_261 = 2131166156;
    public static int dp_262 = 2131166157;
    public static int dp_263 = 2131166158;
    public static int dp_264 = 2131166159;
    public static int dp_265 = 2131166160;
    public static int dp_266 = 2131166161;
    public static int dp_267 = 2131166162;
    public static int dp_268 = 2131166163;
    public static int dp_269 = 2131166164;
    public static int dp_27 = 2131166165;
    public static int dp_270 = 2131166166;
    public static int dp_271 = 2131166167;
    public static int dp_272 = 2131166168;
    public static int dp_273 = 2131166169;
    public static int dp_274 = 2131166170;
    public static int dp_275 = 2131166171;
    public static int dp_276 = 2131166172;
    public static int dp_277 = 2131166173;
    public static int dp_278 = 2131166174;
    public static int dp_279 = 2131166175;
    public static int dp_28 = 2131166176;
    public static int dp_280 = 2131166177;
    public static int dp_281 = 2131166178;
    public static int dp_282 = 2131166179;
    public static int dp_283 = 2131166180;
    public static int dp_284 = 2131166181;
    public static int dp_285 = 2131166182;
    public static int dp_286 = 2131166183;
    public static int dp_287 = 2131166184;
    public static int dp_288 = 2131166185;
    public static int dp_289 = 2131166186;
    public static int dp_29 = 2131166187;
    public static int dp_290 = 2131166188;
    public static int dp_291 = 2131166189;
    public static int dp_292 = 2131166190;
    public static int dp_293 = 2131166191;
    public static int dp_294 = 2131166192;
    public static int dp_295 = 2131166193;
    public static int dp_296 = 2131166194;
    public static int dp_297 = 2131166195;
    public static int dp_298 = 2131166196;
    public static int dp_299 = 2131166197;
    public static int dp_2_5 = 2131166198;
    public static int dp_3 = 2131166199;
    public static int dp_30 = 2131166200;
    public static int dp_300 = 2131166201;
    public static int dp_301 = 2131166202;
    public static int dp_302 = 2131166203;
    public static int dp_303 = 2131166204;
    public static int dp_304 = 2131166205;
    public static int dp_305 = 2131166206;
    public static int dp_306 = 2131166207;
    public static int dp_307 = 2131166208;
    public static int dp_308 = 2131166209;
    public static int dp_309 = 2131166210;
    public static int dp_31 = 2131166211;
    public static int dp_310 = 2131166212;
    public static int dp_311 = 2131166213;
    public static int dp_312 = 2131166214;
    public static int dp_313 = 2131166215;
    public static int dp_314 = 2131166216;
    public static int dp_315 = 2131166217;
    public static int dp_316 = 2131166218;
    public static int dp_317 = 2131166219;
    public static int dp_318 = 2131166220;
    public static int dp_319 = 2131166221;
    public static int dp_31_5 = 2131166222;
    public static int dp_32 = 2131166223;
    public static int dp_320 = 2131166224;
    public static int dp_321 = 2131166225;
    public static int dp_322 = 2131166226;
    public static int dp_323 = 2131166227;
    public static int dp_324 = 2131166228;
    public static int dp_325 = 2131166229;
    public static int dp_326 = 2131166230;
    public static int dp_327 = 2131166231;
    public static int dp_328 = 2131166232;
    public static int dp_329 = 2131166233;
    public static int dp_33 = 2131166234;
    public static int dp_330 = 2131166235;
    public static int dp_331 = 2131166236;
    public static int dp_332 = 2131166237;
    public static int dp_333 = 2131166238;
    public static int dp_334 = 2131166239;
    public static int dp_335 = 2131166240;
    public static int dp_336 = 2131166241;
    public static int dp_337 = 2131166242;
    public static int dp_338 = 2131166243;
    public static int dp_339 = 2131166244;
    public static int dp_34 = 2131166245;
    public static int dp_340 = 2131166246;
    public static int dp_341 = 2131166247;
    public static int dp_342 = 2131166248;
    public static int dp_343 = 2131166249;
    public static int dp_344 = 2131166250;
    public static int dp_345 = 2131166251;
    public static int dp_346 = 2131166252;
    public static int dp_347 = 2131166253;
    public static int dp_348 = 2131166254;
    public static int dp_349 = 2131166255;
    public static int dp_35 = 2131166256;
    public static int dp_350 = 2131166257;
    public static int dp_351 = 2131166258;
    public static int dp_352 = 2131166259;
    public static int dp_353 = 2131166260;
    public static int dp_354 = 2131166261;
    public static int dp_355 = 2131166262;
    public static int dp_356 = 2131166263;
    public static int dp_357 = 2131166264;
    public static int dp_358 = 2131166265;
    public static int dp_359 = 2131166266;
    public static int dp_36 = 2131166267;
    public static int dp_360 = 2131166268;
    public static int dp_37 = 2131166269;
    public static int dp_38 = 2131166270;
    public static int dp_39 = 2131166271;
    public static int dp_3_4 = 2131166272;
    public static int dp_3_5 = 2131166273;
    public static int dp_4 = 2131166274;
    public static int dp_40 = 2131166275;
    public static int dp_41 = 2131166276;
    public static int dp_42 = 2131166277;
    public static int dp_43 = 2131166278;
    public static int dp_44 = 2131166279;
    public static int dp_45 = 2131166280;
    public static int dp_46 = 2131166281;
    public static int dp_47 = 2131166282;
    public static int dp_48 = 2131166283;
    public static int dp_49 = 2131166284;
    public static int dp_4_5 = 2131166285;
    public static int dp_5 = 2131166286;
    public static int dp_50 = 2131166287;
    public static int dp_51 = 2131166288;
    public static int dp_52 = 2131166289;
    public static int dp_53 = 2131166290;
    public static int dp_54 = 2131166291;
    public static int dp_55 = 2131166292;
    public static int dp_56 = 2131166293;
    public static int dp_57 = 2131166294;
    public static int dp_58 = 2131166295;
    public static int dp_59 = 2131166296;
    public static int dp_6 = 2131166297;
    public static int dp_60 = 2131166298;
    public static int dp_61 = 2131166299;
    public static int dp_62 = 2131166300;
    public static int dp_63 = 2131166301;
    public static int dp_63_5 = 2131166302;
    public static int dp_64 = 2131166303;
    public static int dp_65 = 2131166304;
    public static int dp_66 = 2131166305;
    public static int dp_67 = 2131166306;
    public static int dp_68 = 2131166307;
    public static int dp_69 = 2131166308;
    public static int dp_7 = 2131166309;
    public static int dp_70 = 2131166310;
    public static int dp_71 = 2131166311;
    public static int dp_72 = 2131166312;
    public static int dp_73 = 2131166313;
    public static int dp_74 = 2131166314;
    public static int dp_75 = 2131166315;
    public static int dp_76 = 2131166316;
    public static int dp_77 = 2131166317;
    public static int dp_78 = 2131166318;
    public static int dp_79 = 2131166319;
    public static int dp_7_5 = 2131166320;
    public static int dp_8 = 2131166321;
    public static int dp_80 = 2131166322;
    public static int dp_81 = 2131166323;
    public static int dp_82 = 2131166324;
    public static int dp_83 = 2131166325;
    public static int dp_84 = 2131166326;
    public static int dp_85 = 2131166327;
    public static int dp_86 = 2131166328;
    public static int dp_87 = 2131166329;
    public static int dp_88 = 2131166330;
    public static int dp_89 = 2131166331;
    public static int dp_9 = 2131166332;
    public static int dp_90 = 2131166333;
    public static int dp_91 = 2131166334;
    public static int dp_92 = 2131166335;
    public static int dp_93 = 2131166336;
    public static int dp_94 = 2131166337;
    public static int dp_95 = 2131166338;
    public static int dp_95_5 = 2131166339;
    public static int dp_96 = 2131166340;
    public static int dp_97 = 2131166341;
    public static int dp_98 = 2131166342;
    public static int dp_99 = 2131166343;
    /**
     * The sp_ block starts at 2131166355, twelve above dp_99 (2131166343), so it is not adjacent
     * to the dp_ block. A name missing from the sequence leaves no ID gap: sp_26 is 2131166373 and
     * sp_28 is 2131166374.
     */
    public static int sp_1 = 2131166355;
    public static int sp_10 = 2131166356;
    public static int sp_11 = 2131166357;
    public static int sp_12 = 2131166358;
    public static int sp_13 = 2131166359;
    public static int sp_14 = 2131166360;
    public static int sp_15 = 2131166361;
    public static int sp_16 = 2131166362;
    public static int sp_17 = 2131166363;
    public static int sp_18 = 2131166364;
    public static int sp_19 = 2131166365;
    public static int sp_2 = 2131166366;
    public static int sp_20 = 2131166367;
    public static int sp_21 = 2131166368;
    public static int sp_22 = 2131166369;
    public static int sp_23 = 2131166370;
    public static int sp_24 = 2131166371;
    public static int sp_25 = 2131166372;
    public static int sp_26 = 2131166373;
    public static int sp_28 = 2131166374;
    public static int sp_3 = 2131166375;
    public static int sp_30 = 2131166376;
    public static int sp_32 = 2131166377;
    public static int sp_34 = 2131166378;
    public static int sp_36 = 2131166379;
    public static int sp_38 = 2131166380;
    public static int sp_4 = 2131166381;
    public static int sp_40 = 2131166382;
    public static int sp_42 = 2131166383;
    public static int sp_48 = 2131166384;
    public static int sp_5 = 2131166385;
    public static int sp_50 = 2131166386;
    public static int sp_56 = 2131166387;
    public static int sp_6 = 2131166388;
    public static int sp_7 = 2131166389;
    public static int sp_8 = 2131166390;
    public static int sp_80 = 2131166391;
    public static int sp_9 = 2131166392;
}

/**
 * Color resource IDs. The fields are static but not final, so they are not compile-time constants:
 * they cannot be switch case labels, and every read sees the current value rather than a copy
 * fixed into the caller at compile time.
 */
public static final class color {
    private color() {
    }

    /**
     * IDs here do not form one run in name order, so never compute one color ID from another by
     * arithmetic. For example, black_15 is 2131099775, black_22 is 2131099777 (2131099776 is
     * skipped), and black_28 jumps to 2131100491.
     */
    public static int black = 2131099772;
    public static int black_10 = 2131099773;
    public static int black_141218 = 2131099774;
    public static int black_15 = 2131099775;
    public static int black_22 = 2131099777;
    public static int black_28 = 2131100491;
    public static int black_38 = 2131099780;
    public static int black_5 = 2131100492;
    public static int black_50 = 2131100493;
    public static int black_6 = 2131100494;
    public static int black_60 = 2131099781;
    public static int black_70 = 2131100495;
    public static int black_80 = 2131100496;
    public static int black_87 = 2131099782;
    public static int blue_2D52D4 = 2131099783;
    public static int blue_3d3775ed = 2131100498;
    public static int blue_4665D6_87 = 2131100499;
    public static int blue_8197e5 = 2131100500;
    public static int button_ripple = 2131100502;
    public static int c_333333 = 2131100503;
    public static int c_787A83 = 2131100504;
    public static int c_870ca6 = 2131100505;
    public static int c_D6D9DE = 2131100506;
    public static int c_E6E9F0 = 2131100507;
    public static int c_F0F4F7 = 2131100508;
    public static int c_F8FBFF = 2131100509;
    public static int c_df8f6c = 2131100510;
    public static int c_divider = 2131100511;
    public static int c_f3f7f9 = 2131100513;
    public static int c_foryou_first_child_item = 2131100514;
    public static int c_interests_selected = 2131100515;
    public static int c_interests_unselected = 2131100516;
    public static int c_interests_unselected_border = 2131100517;
    public static int c_notify_unread = 2131100518;
    public static int c_read_top_2 = 2131100519;
    public static int c_read_top_3 = 2131100520;
    public static int c_read_top_4 = 2131100521;
    public static int c_read_top_5 = 2131100522;
    public static int color_background = 2131099814;
    public static int color_background_mask = 2131099815;
    public static int color_bg_search_edittext = 2131099816;
    public static int color_btn_text = 2131100523;
    public static int color_control_highlight = 2131099817;
    public static int color_disable = 2131099818;
    public static int color_error = 2131099820;
    public static int color_high_emphasis = 2131099821;
    public static int color_high_emphasis_notify = 2131100524;
    public static int color_mid_emphasis = 2131099822;
    public static int color_mid_emphasis_notify = 2131100525;
    public static int color_primary = 2131099824;
    public static int color_primary_10 = 2131100526;
    public static int color_primary_variant = 2131099825;
    public static int color_secondary = 2131099826;
    public static int color_secondary_variant = 2131099827;
    public static int color_surface = 2131099828;
    public static int color_text_disable = 2131100527;
    public static int color_third = 2131099830;
    public static int gray_0F8C8E95 = 2131099905;
    public static int gray_8C8E97 = 2131100528;
    public static int gray_C7CAD3 = 2131099906;
    public static int gray_D3D3DF = 2131099907;
    public static int gray_D8D5D5 = 2131099908;
    public static int gray_E8E7ED = 2131099909;
    public static int gray_EEEEEE = 2131100529;
    public static int gray_EFEFEF = 2131099910;
    public static int gray_F0F0F0 = 2131099911;
    public static int gray_F3F3F5 = 2131099912;
    public static int gray_F5F5F5 = 2131100530;
    public static int gray_F7F8F9 = 2131100531;
    public static int gray_FAFAFA = 2131100533;
    public static int green_186f2e = 2131100534;
    public static int green_244cc86f = 2131099914;
    public static int push_icon_recent = 2131100596;
    public static int red_24D42D30 = 2131100449;
    public static int red_30D42D30 = 2131100450;
    public static int red_E04513 = 2131100455;
    public static int red_F2742D = 2131100597;
    public static int red_F75117 = 2131100598;
    public static int red_F8CCCC = 2131100458;
    public static int red_F9E0E0 = 2131100599;
    public static int red_FEDFDF = 2131100459;
    public static int red_ee3a3a = 2131100600;
    public static int red_ff4646 = 2131100532;
    public static int selector_btn_positive = 2131100466;
    public static int selector_high_emphasis = 2131100467;
    public static int selector_mid_emphasis = 2131100602;
    public static int selector_white_emphasis = 2131100603;
    public static int splash_bg_end = 2131100604;
    public static int splash_bg_first_end = 2131100605;
    public static int splash_bg_first_start = 2131100606;
    public static int splash_bg_main_end = 2131100607;
    public static int splash_bg_main_start = 2131100608;
    public static int splash_bg_start = 2131100609;
    public static int splash_news_default_bg = 2131100610;
    public static int transparent = 2131100476;
    public static int white = 2131100477;
    public static int white_10 = 2131100478;
    public static int white_38 = 2131100481;
    public static int white_60 = 2131100484;
    public static int yellow_FFBA3B = 2131100626;
}

/**
 * Style resource IDs. Fields are listed in name order, not ID order, so IDs must be taken from the
 * field and never from its position.
 */
public static final class style {
    private style() {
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

/**
 * Drawable resource IDs. Name order says nothing about ID order: ripple_btn_close is 2131231355,
 * ic_back_white is 2131231451 and sel_ripple_btn_positive_colorprimary is 2131231661.
 */
public static final class drawable {
    private drawable() {
    }

    public static int ic_back = 2131231170;
    public static int ic_back_white = 2131231451;
    public static int ripple_btn_close = 2131231355;
    public static int ripple_btn_feedback = 2131231357;
    public static int ripple_btn_feedback_disable = 2131231358;
    public static int ripple_btn_negative = 2131231359;
    public static int ripple_btn_positive = 2131231360;
    public static int ripple_primary_color_20_50dp = 2131231364;
    public static int sel_btn_feedback = 2131231369;
    public static int sel_ripple_btn_positive = 2131231375;
    public static int sel_ripple_btn_positive_colorprimary = 2131231661;
    public static int sel_ripple_btn_positive_colorprimary_stroke = 2131231662;
    public static int sel_ripple_btn_positive_colorprimary_stroke_selector = 2131231663;
    public static int shape_btn_disable = 2131231666;
}

/**
 * Pairs an attribute array with indexes into it, for reading styled attributes into a TypedArray.
 */
public static final class styleable {
    /**
     * This is an index into StatusBarView, not a resource ID. Position 0 of that array holds
     * 2130969915, equal to R$attr.bgColor, so bgColor is found at index 0 of a TypedArray built
     * from StatusBarView. If the array's order or length changes, this index must change with it.
     */
    public static int StatusBarView_bgColor = 0;
    /**
     * The array is public and mutable. Writing into it changes which attribute every later lookup
     * using StatusBarView asks for.
     */
    public static int[] StatusBarView = {2130969915};

    private styleable() {
    }
}

/**
 * String resource IDs, consecutive from 2131952208 to 2131952212; the text each one names is held
 * in the resource table, not here.
 */
public static final class string {
    private string() {
    }

    public static int roboto_condensed = 2131952208;
    public static int roboto_light = 2131952209;
    public static int roboto_medium = 2131952210;
    public static int roboto_regular = 2131952211;
    public static int roboto_thin = 2131952212;
}

/**
 * Holds attribute resource IDs as static fields only; the private constructor stops anyone
 * creating an instance.
 */
public static final class attr {
    private attr() {
    }

    /**
     * This value must stay equal to the single entry of R$styleable.StatusBarView (both
     * 2130969915), or bgColor read through that array would refer to a different attribute.
     */
    public static int bgColor = 2130969915;
}

/**
 * Font resource IDs, four consecutive values from 2131296264 to 2131296267 in name order.
 */
public static final class font {
    private font() {
    }

    public static int inter_bold = 2131296264;
    public static int inter_medium = 2131296265;
    public static int inter_regular = 2131296266;
    public static int martel_heavy = 2131296267;
}

/**
 * Holds one view ID. Because the field is not final, callers read it at run time instead of having
 * it copied in at compile time.
 */
public static final class id {
    private id() {
    }

    public static int statusBarView = 2131363363;
}
}
