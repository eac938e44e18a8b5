package com.zenvator.aiphotochat;

public final class R {
  private R() {}

  public static final class anim {
    public static int left_in_activity=2130772031;

    public static int left_out_activity=2130772032;

    public static int pophide=2130772048;

    public static int popshow=2130772049;

    public static int right_in_activity=2130772066;

    public static int right_out_activity=2130772067;

    private anim() {}
  }

  public static final class array {
    public static int crop_modes=2130903040;

    private array() {}
  }

  public static final class attr {
    public static int AutoLinkStyleTextView_default_color=2130968576;

    public static int AutoLinkStyleTextView_has_under_line=2130968577;

    public static int AutoLinkStyleTextView_start_image=2130968578;

    public static int AutoLinkStyleTextView_text_value=2130968579;

    public static int AutoLinkStyleTextView_type=2130968580;

    public static int animDelay=2130968637;

    public static int animDistance=2130968638;

    public static int animDuration=2130968639;

    public static int animInterpolator=2130968640;

    public static int animTime=2130968641;

    public static int anotherTextColor=2130968647;

    public static int anotherTextSize=2130968648;

    public static int antiAlias=2130968649;

    public static int arcColor1=2130968652;

    public static int arcColor2=2130968653;

    public static int arcColor3=2130968654;

    public static int arcColors=2130968655;

    public static int arcWidth=2130968657;

    public static int bgArcColor=2130968742;

    public static int bgArcWidth=2130968743;

    public static int bgColor=2130968744;

    public static int circleMargin=2130968845;

    public static int circleRadius=2130968846;

    public static int color=2130968893;

    public static int color_checked=2130968955;

    public static int color_tick=2130968956;

    public static int color_unchecked=2130968957;

    public static int color_unchecked_stroke=2130968958;

    public static int cornerRadius=2130968993;

    public static int cropBorderColor=2130969005;

    public static int cropBorderWidth=2130969006;

    public static int cropGridColor=2130969007;

    public static int cropGridColumnCount=2130969008;

    public static int cropGridRowCount=2130969009;

    public static int cropMaskColor=2130969010;

    public static int degrees=2130969035;

    public static int dl_borderColor=2130969056;

    public static int dl_borderWidth=2130969057;

    public static int dl_hasShadow=2130969058;

    public static int dl_shadowColor=2130969059;

    public static int dl_shadowRadius=2130969060;

    public static int duration=2130969082;

    public static int gravity=2130969206;

    public static int hSpace=2130969219;

    public static int hint=2130969233;

    public static int hintColor=2130969235;

    public static int hintSize=2130969237;

    public static int indicatorColor=2130969267;

    public static int indicatorColorSelected=2130969268;

    public static int indicatorWidth=2130969274;

    public static int itemHeight=2130969286;

    public static int itemsPadding=2130969314;

    public static int lineColor=2130969430;

    public static int lineTextMargin=2130969435;

    public static int lineWidth=2130969437;

    public static int maxHeight=2130969533;

    public static int maxValue=2130969540;

    public static int number_addBackground=2130969620;

    public static int number_backgroud=2130969621;

    public static int number_buttonWidth=2130969622;

    public static int number_editable=2130969623;

    public static int number_editextWidth=2130969624;

    public static int number_individer=2130969625;

    public static int number_subBackground=2130969626;

    public static int number_textColor=2130969627;

    public static int number_textSize=2130969628;

    public static int pagemenu_row_count=2130969649;

    public static int pagemenu_span_count=2130969650;

    public static int paintColor=2130969651;

    public static int paletteOffsetX=2130969652;

    public static int paletteOffsetY=2130969653;

    public static int palettePadding=2130969654;

    public static int paletteRadius=2130969655;

    public static int paletteShadowRadius=2130969656;

    public static int paletteSrc=2130969657;

    public static int precision=2130969684;

    public static int progress_reached_bar_height=2130969700;

    public static int progress_reached_color=2130969701;

    public static int progress_text_color=2130969702;

    public static int progress_text_offset=2130969703;

    public static int progress_text_size=2130969704;

    public static int progress_text_visibility=2130969705;

    public static int progress_unreached_bar_height=2130969706;

    public static int progress_unreached_color=2130969707;

    public static int radius=2130969719;

    public static int rcv_bottomLeftRadiu=2130969724;

    public static int rcv_bottomRightRadiu=2130969725;

    public static int rcv_topLeftRadiu=2130969726;

    public static int rcv_topRightRadiu=2130969727;

    public static int shadowColor=2130969788;

    public static int shadowRound=2130969789;

    public static int shadowSrc=2130969790;

    public static int spread_bg_height=2130969898;

    public static int spread_bg_width=2130969899;

    public static int spread_center_color=2130969900;

    public static int spread_circle_count=2130969901;

    public static int spread_delay_milliseconds=2130969902;

    public static int spread_distance=2130969903;

    public static int spread_gain=2130969904;

    public static int spread_max_radius=2130969905;

    public static int spread_min_radius=2130969906;

    public static int spread_radius=2130969907;

    public static int spread_spread_color=2130969908;

    public static int spread_src=2130969909;

    public static int spread_uniform_mode=2130969910;

    public static int startAngle=2130969920;

    public static int strokeWidth=2130969942;

    public static int stroke_width2=2130969944;

    public static int sweepAngle=2130969960;

    public static int text=2130969999;

    public static int textColor=2130970043;

    public static int textOffsetPercentInRadius=2130970057;

    public static int textSize=2130970062;

    public static int unit=2130970176;

    public static int unitColor=2130970177;

    public static int unitSize=2130970178;

    public static int vSpace=2130970183;

    public static int value=2130970184;

    public static int valueColor=2130970185;

    public static int valueSize=2130970186;

    public static int voiceLineColor=2130970197;

    public static int voiceLineWidth=2130970198;

    public static int voiceTextColor=2130970199;

    public static int voiceTextSize=2130970200;

    public static int wlvBackgroundColor=2130970218;

    public static int wlvFineLineWidth=2130970219;

    public static int wlvLineColor=2130970220;

    public static int wlvMoveSpeed=2130970221;

    public static int wlvSamplingSize=2130970222;

    public static int wlvSensibility=2130970223;

    public static int wlvThickLineWidth=2130970224;

    private attr() {}
  }

  public static final class color {
    public static int black=2131099693;

    public static int border_color=2131099714;

    public static int border_color_dark=2131099715;

    public static int bottom_nav_colors=2131099716;

    public static int chatBackground=2131099731;

    public static int code_bg=2131099732;

    public static int gray=2131099849;

    public static int home_7_bg_color=2131099853;

    public static int light_gray=2131099855;

    public static int ps_color_grey=2131100557;

    public static int ps_color_white=2131100565;

    public static int table_border_color_dark=2131100584;

    public static int table_border_color_light=2131100585;

    public static int table_head_color_dark=2131100586;

    public static int table_head_color_light=2131100587;

    public static int table_row_color_dark=2131100588;

    public static int table_row_color_dark2=2131100589;

    public static int table_row_color_light=2131100590;

    public static int table_row_color_light2=2131100591;

    public static int white=2131100626;

    public static int white2=2131100629;

    private color() {}
  }

  public static final class dimen {
    public static int button_circle_size=2131165281;

    public static int dp_1=2131165347;

    public static int dp_10=2131165348;

    public static int dp_100=2131165349;

    public static int dp_101=2131165350;

    public static int dp_102=2131165351;

    public static int dp_103=2131165352;

    public static int dp_104=2131165353;

    public static int dp_105=2131165354;

    public static int dp_106=2131165355;

    public static int dp_107=2131165356;

    public static int dp_108=2131165357;

    public static int dp_109=2131165358;

    public static int dp_11=2131165359;

    public static int dp_110=2131165360;

    public static int dp_111=2131165361;

    public static int dp_112=2131165362;

    public static int dp_113=2131165363;

    public static int dp_114=2131165364;

    public static int dp_115=2131165365;

    public static int dp_116=2131165366;

    public static int dp_117=2131165367;

    public static int dp_118=2131165368;

    public static int dp_119=2131165369;

    public static int dp_12=2131165370;

    public static int dp_120=2131165371;

    public static int dp_121=2131165372;

    public static int dp_122=2131165373;

    public static int dp_123=2131165374;

    public static int dp_124=2131165375;

    public static int dp_125=2131165376;

    public static int dp_126=2131165377;

    public static int dp_127=2131165378;

    public static int dp_128=2131165379;

    public static int dp_129=2131165380;

    public static int dp_13=2131165381;

    public static int dp_130=2131165382;

    public static int dp_131=2131165383;

    public static int dp_132=2131165384;

    public static int dp_133=2131165385;

    public static int dp_134=2131165386;

    public static int dp_135=2131165387;

    public static int dp_136=2131165388;

    public static int dp_137=2131165389;

    public static int dp_138=2131165390;

    public static int dp_139=2131165391;

    public static int dp_14=2131165392;

    public static int dp_140=2131165393;

    public static int dp_141=2131165394;

    public static int dp_142=2131165395;

    public static int dp_143=2131165396;

    public static int dp_144=2131165397;

    public static int dp_145=2131165398;

    public static int dp_146=2131165399;

    public static int dp_147=2131165400;

    public static int dp_148=2131165401;

    public static int dp_149=2131165402;

    public static int dp_15=2131165403;

    public static int dp_150=2131165404;

    public static int dp_151=2131165405;

    public static int dp_152=2131165406;

    public static int dp_153=2131165407;

    public static int dp_154=2131165408;

    public static int dp_155=2131165409;

    public static int dp_156=2131165410;

    public static int dp_157=2131165411;

    public static int dp_158=2131165412;

    public static int dp_159=2131165413;

    public static int dp_16=2131165414;

    public static int dp_160=2131165415;

    public static int dp_161=2131165416;

    public static int dp_162=2131165417;

    public static int dp_163=2131165418;

    public static int dp_164=2131165419;

    public static int dp_165=2131165420;

    public static int dp_166=2131165421;

    public static int dp_167=2131165422;

    public static int dp_168=2131165423;

    public static int dp_169=2131165424;

    public static int dp_17=2131165425;

    public static int dp_170=2131165426;

    public static int dp_171=2131165427;

    public static int dp_172=2131165428;

    public static int dp_173=2131165429;

    public static int dp_174=2131165430;

    public static int dp_175=2131165431;

    public static int dp_176=2131165432;

    public static int dp_177=2131165433;

    public static int dp_178=2131165434;

    public static int dp_179=2131165435;

    public static int dp_18=2131165436;

    public static int dp_180=2131165437;

    public static int dp_181=2131165438;

    public static int dp_182=2131165439;

    public static int dp_183=2131165440;

    public static int dp_184=2131165441;

    public static int dp_185=2131165442;

    public static int dp_186=2131165443;

    public static int dp_187=2131165444;

    public static int dp_188=2131165445;

    public static int dp_189=2131165446;

    public static int dp_19=2131165447;

    public static int dp_190=2131165448;

    public static int dp_191=2131165449;

    public static int dp_192=2131165450;

    public static int dp_193=2131165451;

    public static int dp_194=2131165452;

    public static int dp_195=2131165453;

    public static int dp_196=2131165454;

    public static int dp_197=2131165455;

    public static int dp_198=2131165456;

    public static int dp_199=2131165457;

    public static int dp_1_5=2131165458;

    public static int dp_2=2131165459;

    public static int dp_20=2131165460;

    public static int dp_200=2131165461;

    public static int dp_201=2131165462;

    public static int dp_202=2131165463;

    public static int dp_203=2131165464;

    public static int dp_204=2131165465;

    public static int dp_205=2131165466;

    public static int dp_206=2131165467;

    public static int dp_207=2131165468;

    public static int dp_208=2131165469;

    public static int dp_209=2131165470;

    public static int dp_21=2131165471;

    public static int dp_210=2131165472;

    public static int dp_211=2131165473;

    public static int dp_212=2131165474;

    public static int dp_213=2131165475;

    public static int dp_214=2131165476;

    public static int dp_215=2131165477;

    public static int dp_216=2131165478;

    public static int dp_217=2131165479;

    public static int dp_218=2131165480;

    public static int dp_219=2131165481;

    public static int dp_22=2131165482;

    public static int dp_220=2131165483;

    public static int dp_221=2131165484;

    public static int dp_222=2131165485;

    public static int dp_223=2131165486;

    public static int dp_224=2131165487;

    public static int dp_225=2131165488;

    public static int dp_226=2131165489;

    public static int dp_227=2131165490;

    public static int dp_228=2131165491;

    public static int dp_229=2131165492;

    public static int dp_23=2131165493;

    public static int dp_230=2131165494;

    public static int dp_231=2131165495;

    public static int dp_232=2131165496;

    public static int dp_233=2131165497;

    public static int dp_234=2131165498;

    public static int dp_235=2131165499;

    public static int dp_236=2131165500;

    public static int dp_237=2131165501;

    public static int dp_238=2131165502;

    public static int dp_239=2131165503;

    public static int dp_24=2131165504;

    public static int dp_240=2131165505;

    public static int dp_241=2131165506;

    public static int dp_242=2131165507;

    public static int dp_243=2131165508;

    public static int dp_244=2131165509;

    public static int dp_245=2131165510;

    public static int dp_246=2131165511;

    public static int dp_247=2131165512;

    public static int dp_248=2131165513;

    public static int dp_249=2131165514;

    public static int dp_25=2131165515;

    public static int dp_250=2131165516;

    public static int dp_251=2131165517;

    public static int dp_252=2131165518;

    public static int dp_253=2131165519;

    public static int dp_254=2131165520;

    public static int dp_255=2131165521;

    public static int dp_256=2131165522;

    public static int dp_257=2131165523;

    public static int dp_258=2131165524;

    public static int dp_259=2131165525;

    public static int dp_26=2131165526;

    public static int dp_260=2131165527;

    public static int dp_261=2131165528;

    public static int dp_262=2131165529;

    public static int dp_263=2131165530;

    public static int dp_264=2131165531;

    public static int dp_265=2131165532;

    public static int dp_266=2131165533;

    public static int dp_267=2131165534;

    public static int dp_268=2131165535;

    public static int dp_269=2131165536;

    public static int dp_27=2131165537;

    public static int dp_270=2131165538;

    public static int dp_271=2131165539;

    public static int dp_272=2131165540;

    public static int dp_273=2131165541;

    public static int dp_274=2131165542;

    public static int dp_275=2131165543;

    public static int dp_276=2131165544;

    public static int dp_277=2131165545;

    public static int dp_278=2131165546;

    public static int dp_279=2131165547;

    public static int dp_28=2131165548;

    public static int dp_280=2131165549;

    public static int dp_281=2131165550;

    public static int dp_282=2131165551;

    public static int dp_283=2131165552;

    public static int dp_284=2131165553;

    public static int dp_285=2131165554;

    public static int dp_286=2131165555;

    public static int dp_287=2131165556;

    public static int dp_288=2131165557;

    public static int dp_289=2131165558;

    public static int dp_29=2131165559;

    public static int dp_290=2131165560;

    public static int dp_291=2131165561;

    public static int dp_292=2131165562;

    public static int dp_293=2131165563;

    public static int dp_294=2131165564;

    public static int dp_295=2131165565;

    public static int dp_296=2131165566;

    public static int dp_297=2131165567;

    public static int dp_298=2131165568;

    public static int dp_299=2131165569;

    public static int dp_2_5=2131165570;

    public static int dp_3=2131165571;

    public static int dp_30=2131165572;

    public static int dp_300=2131165573;

    public static int dp_301=2131165574;

    public static int dp_302=2131165575;

    public static int dp_303=2131165576;

    public static int dp_304=2131165577;

    public static int dp_305=2131165578;

    public static int dp_306=2131165579;

    public static int dp_307=2131165580;

    public static int dp_308=2131165581;

    public static int dp_309=2131165582;

    public static int dp_31=2131165583;

    public static int dp_310=2131165584;

    public static int dp_311=2131165585;

    public static int dp_312=2131165586;

    public static int dp_313=2131165587;

    public static int dp_314=2131165588;

    public static int dp_315=2131165589;

    public static int dp_316=2131165590;

    public static int dp_317=2131165591;

    public static int dp_318=2131165592;

    public static int dp_319=2131165593;

    public static int dp_32=2131165594;

    public static int dp_320=2131165595;

    public static int dp_321=2131165596;

    public static int dp_322=2131165597;

    public static int dp_323=2131165598;

    public static int dp_324=2131165599;

    public static int dp_325=2131165600;

    public static int dp_326=2131165601;

    public static int dp_327=2131165602;

    public static int dp_328=2131165603;

    public static int dp_329=2131165604;

    public static int dp_33=2131165605;

    public static int dp_330=2131165606;

    public static int dp_331=2131165607;

    public static int dp_332=2131165608;

    public static int dp_333=2131165609;

    public static int dp_334=2131165610;

    public static int dp_335=2131165611;

    public static int dp_336=2131165612;

    public static int dp_337=2131165613;

    public static int dp_338=2131165614;

    public static int dp_339=2131165615;

    public static int dp_34=2131165616;

    public static int dp_340=2131165617;

    public static int dp_341=2131165618;

    public static int dp_342=2131165619;

    public static int dp_343=2131165620;

    public static int dp_344=2131165621;

    public static int dp_345=2131165622;

    public static int dp_346=2131165623;

    public static int dp_347=2131165624;

    public static int dp_348=2131165625;

    public static int dp_349=2131165626;

    public static int dp_35=2131165627;

    public static int dp_350=2131165628;

    public static int dp_351=2131165629;

    public static int dp_352=2131165630;

    public static int dp_353=2131165631;

    public static int dp_354=2131165632;

    public static int dp_355=2131165633;

    public static int dp_356=2131165634;

    public static int dp_357=2131165635;

    public static int dp_358=2131165636;

    public static int dp_359=2131165637;

    public static int dp_36=2131165638;

    public static int dp_360=2131165639;

    public static int dp_365=2131165640;

    public static int dp_37=2131165641;

    public static int dp_370=2131165642;

    public static int dp_38=2131165643;

    public static int dp_39=2131165644;

    public static int dp_3_5=2131165645;

    public static int dp_4=2131165646;

    public static int dp_40=2131165647;

    public static int dp_400=2131165648;

    public static int dp_41=2131165649;

    public static int dp_410=2131165650;

    public static int dp_42=2131165651;

    public static int dp_422=2131165652;

    public static int dp_43=2131165653;

    public static int dp_44=2131165654;

    public static int dp_45=2131165655;

    public static int dp_46=2131165656;

    public static int dp_47=2131165657;

    public static int dp_472=2131165658;

    public static int dp_48=2131165659;

    public static int dp_49=2131165660;

    public static int dp_4_5=2131165661;

    public static int dp_5=2131165662;

    public static int dp_50=2131165663;

    public static int dp_500=2131165664;

    public static int dp_51=2131165665;

    public static int dp_52=2131165666;

    public static int dp_53=2131165667;

    public static int dp_54=2131165668;

    public static int dp_55=2131165669;

    public static int dp_56=2131165670;

    public static int dp_57=2131165671;

    public static int dp_58=2131165672;

    public static int dp_59=2131165673;

    public static int dp_6=2131165674;

    public static int dp_60=2131165675;

    public static int dp_600=2131165676;

    public static int dp_61=2131165677;

    public static int dp_62=2131165678;

    public static int dp_63=2131165679;

    public static int dp_64=2131165680;

    public static int dp_640=2131165681;

    public static int dp_65=2131165682;

    public static int dp_66=2131165683;

    public static int dp_67=2131165684;

    public static int dp_68=2131165685;

    public static int dp_69=2131165686;

    public static int dp_7=2131165687;

    public static int dp_70=2131165688;

    public static int dp_71=2131165689;

    public static int dp_72=2131165690;

    public static int dp_720=2131165691;

    public static int dp_73=2131165692;

    public static int dp_74=2131165693;

    public static int dp_75=2131165694;

    public static int dp_76=2131165695;

    public static int dp_77=2131165696;

    public static int dp_78=2131165697;

    public static int dp_79=2131165698;

    public static int dp_8=2131165699;

    public static int dp_80=2131165700;

    public static int dp_81=2131165701;

    public static int dp_82=2131165702;

    public static int dp_83=2131165703;

    public static int dp_84=2131165704;

    public static int dp_85=2131165705;

    public static int dp_86=2131165706;

    public static int dp_87=2131165707;

    public static int dp_88=2131165708;

    public static int dp_89=2131165709;

    public static int dp_9=2131165710;

    public static int dp_90=2131165711;

    public static int dp_91=2131165712;

    public static int dp_92=2131165713;

    public static int dp_93=2131165714;

    public static int dp_94=2131165715;

    public static int dp_95=2131165716;

    public static int dp_96=2131165717;

    public static int dp_97=2131165718;

    public static int dp_98=2131165719;

    public static int dp_99=2131165720;

    public static int dp_m_1=2131165721;

    public static int dp_m_10=2131165722;

    public static int dp_m_12=2131165723;

    public static int dp_m_2=2131165724;

    public static int dp_m_20=2131165725;

    public static int dp_m_30=2131165726;

    public static int dp_m_5=2131165727;

    public static int dp_m_60=2131165728;

    public static int dp_m_8=2131165729;

    public static int sp_10=2131166381;

    public static int sp_11=2131166382;

    public static int sp_12=2131166383;

    public static int sp_13=2131166384;

    public static int sp_14=2131166385;

    public static int sp_15=2131166386;

    public static int sp_16=2131166387;

    public static int sp_17=2131166388;

    public static int sp_18=2131166389;

    public static int sp_19=2131166390;

    public static int sp_20=2131166391;

    public static int sp_21=2131166392;

    public static int sp_22=2131166393;

    public static int sp_23=2131166394;

    public static int sp_24=2131166395;

    public static int sp_25=2131166396;

    public static int sp_28=2131166399;

    public static int sp_30=2131166401;

    public static int sp_32=2131166403;

    public static int sp_34=2131166405;

    public static int sp_36=2131166407;

    public static int sp_38=2131166409;

    public static int sp_40=2131166411;

    public static int sp_42=2131166413;

    public static int sp_48=2131166419;

    public static int sp_6=2131166423;

    public static int sp_7=2131166424;

    public static int sp_8=2131166425;

    public static int sp_9=2131166426;

    private dimen() {}
  }

  public static final class drawable {
    public static int baseline_add_24=2131230854;

    public static int baseline_app_registration_24=2131230855;

    public static int baseline_arrow_back_24=2131230856;

    public static int baseline_arrow_back_ios_new_24=2131230857;

    public static int baseline_arrow_down_24=2131230858;

    public static int baseline_arrow_drop_down_24=2131230859;

    public static int baseline_arrow_forward_24=2131230860;

    public static int baseline_arrow_up_24=2131230861;

    public static int baseline_camera_alt_24=2131230862;

    public static int baseline_check_circle_24=2131230863;

    public static int baseline_check_circle_outline_24=2131230864;

    public static int baseline_close_24=2131230865;

    public static int baseline_content_copy_24=2131230866;

    public static int baseline_delete_outline_24=2131230867;

    public static int baseline_expand_less_24=2131230868;

    public static int baseline_file_copy_24=2131230869;

    public static int baseline_gallery_24=2131230870;

    public static int baseline_grid_on_24=2131230871;

    public static int baseline_history_24=2131230872;

    public static int baseline_image_24=2131230873;

    public static int baseline_image_loading_24=2131230874;

    public static int baseline_manage_search_24=2131230875;

    public static int baseline_more_24=2131230876;

    public static int baseline_more_vert_24=2131230877;

    public static int baseline_play_24=2131230878;

    public static int baseline_power_settings_new_24=2131230879;

    public static int baseline_queue_24=2131230880;

    public static int baseline_radio_button_checked_24=2131230881;

    public static int baseline_radio_button_unchecked_24=2131230882;

    public static int baseline_refresh_24=2131230883;

    public static int baseline_repeat_24=2131230884;

    public static int baseline_reply_24=2131230885;

    public static int baseline_rocket_launch_24=2131230886;

    public static int baseline_round_close_24=2131230887;

    public static int baseline_search_24=2131230888;

    public static int baseline_send_24=2131230889;

    public static int baseline_share_24=2131230890;

    public static int baseline_stop_circle_24=2131230891;

    public static int baseline_swap_horiz_24=2131230892;

    public static int baseline_video_file_24=2131230893;

    public static int baseline_videocam_24=2131230894;

    public static int baseline_voice_24=2131230895;

    public static int baseline_volume_off_24=2131230896;

    public static int baseline_volume_up_24=2131230897;

    public static int bg_circle_red=2131230901;

    public static int bg_edit_text=2131230903;

    public static int bg_home=2131230905;

    public static int bg_note_edit=2131230906;

    public static int bg_oral_practice_white_10=2131230907;

    public static int bg_outline=2131230908;

    public static int bg_outline_white_10=2131230909;

    public static int bg_picture_white_10=2131230910;

    public static int bg_rect_bottom_dialog=2131230911;

    public static int bg_sort_selected=2131230912;

    public static int bg_tag=2131230913;

    public static int bg_tag_selected=2131230914;

    public static int bg_white_radius_16dp=2131230916;

    public static int bg_white_top_radius_16dp=2131230917;

    public static int bg_yellow_button=2131230918;

    public static int bordered_text_background=2131230919;

    public static int camera_ask=2131230966;

    public static int camera_calorie_count=2131230967;

    public static int camera_cp=2131230968;

    public static int camera_food_critic=2131230969;

    public static int camera_luck=2131230970;

    public static int camera_mbti=2131230971;

    public static int camera_we_chat=2131230972;

    public static int chat_round=2131230973;

    public static int floating_button_background=2131231009;

    public static int focus_ring=2131231010;

    public static int home_ai_call=2131231013;

    public static int home_ai_verse=2131231014;

    public static int home_ai_writing=2131231015;

    public static int home_ai_writing_culture=2131231016;

    public static int home_correction_notebook=2131231017;

    public static int home_disciplinary_test_design=2131231018;

    public static int home_exam_center=2131231019;

    public static int home_exam_reprint=2131231020;

    public static int home_frame=2131231021;

    public static int home_photo_translation=2131231022;

    public static int home_problem_solver_master=2131231023;

    public static int home_problem_solver_master_v2=2131231024;

    public static int home_rhombus=2131231025;

    public static int home_snap_solve=2131231026;

    public static int home_snap_solve_v2=2131231027;

    public static int home_word_crush=2131231028;

    public static int home_work_correction=2131231029;

    public static int ic_add=2131231030;

    public static int ic_ai_essay=2131231031;

    public static int ic_ai_ppt=2131231032;

    public static int ic_ai_resume=2131231033;

    public static int ic_ai_robot=2131231034;

    public static int ic_ai_writing=2131231035;

    public static int ic_back=2131231037;

    public static int ic_baseline_keyboard_arrow_right_24=2131231038;

    public static int ic_chat_action_add=2131231047;

    public static int ic_chat_action_send=2131231048;

    public static int ic_chat_enrich_btn=2131231049;

    public static int ic_chat_expand_shorten_btn=2131231050;

    public static int ic_chat_input_upload_file_image=2131231051;

    public static int ic_chat_input_upload_file_video=2131231052;

    public static int ic_chat_polish_btn=2131231053;

    public static int ic_chat_shorten_btn=2131231054;

    public static int ic_chat_smart_polish_btn=2131231055;

    public static int ic_chat_writing_style_btn=2131231056;

    public static int ic_check_2_off=2131231057;

    public static int ic_check_2_on=2131231058;

    public static int ic_deep_seek_upload_web=2131231061;

    public static int ic_delete_small=2131231062;

    public static int ic_dl_music=2131231063;

    public static int ic_dl_video=2131231064;

    public static int ic_expression=2131231065;

    public static int ic_footprint=2131231067;

    public static int ic_head=2131231068;

    public static int ic_launcher_background=2131231070;

    public static int ic_launcher_foreground=2131231071;

    public static int ic_logo=2131231073;

    public static int ic_logo_darkgray=2131231074;

    public static int ic_my_mistakes=2131231082;

    public static int ic_name=2131231083;

    public static int ic_one_to_one_video=2131231085;

    public static int ic_player_stop_2=2131231086;

    public static int ic_poster=2131231087;

    public static int ic_rephotograph=2131231089;

    public static int ic_robot_1=2131231090;

    public static int ic_rotate=2131231091;

    public static int ic_search_history=2131231093;

    public static int ic_shutter=2131231094;

    public static int ic_shutter_confirm=2131231095;

    public static int ic_type=2131231097;

    public static int ic_words=2131231099;

    public static int ic_writing_inspiration=2131231100;

    public static int icon_background=2131231102;

    public static int image_loading_ic=2131231105;

    public static int light_custom_scrollbar=2131231107;

    public static int navigation_camera=2131231166;

    public static int navigation_home=2131231168;

    public static int navigation_my=2131231169;

    public static int navigation_one_to_one=2131231170;

    public static int navigation_tongue=2131231171;

    public static int outline_keyboard_24=2131231198;

    public static int outline_volume_up_24=2131231199;

    public static int permission_description_popup_bg=2131231200;

    public static int permission_description_popup_dark_bg=2131231201;

    public static int photo_preview_01=2131231202;

    public static int photo_preview_02=2131231203;

    public static int photo_preview_03=2131231204;

    public static int photo_preview_04=2131231205;

    public static int photo_preview_05=2131231206;

    public static int photo_preview_06=2131231207;

    public static int photo_preview_07=2131231208;

    public static int photo_preview_08=2131231209;

    public static int photo_preview_09=2131231210;

    public static int photo_preview_10=2131231211;

    public static int photo_preview_11=2131231212;

    public static int photo_preview_12=2131231213;

    public static int ps_image_placeholder=2131231258;

    public static int ps_permission_desc_bg=2131231266;

    public static int red_acrtle=2131231364;

    public static int round_star_rate_24=2131231365;

    public static int selected_background=2131231368;

    public static int shape_incoming_message_left=2131231369;

    public static int shape_incoming_message_right=2131231370;

    public static int sharp_highlight_off_24=2131231371;

    private drawable() {}
  }

  public static final class id {
    public static int AiHelpsYouFillIn=2131296257;

    public static int InputRoot=2131296266;

    public static int _ll_temp=2131296276;

    public static int aaaaa=2131296277;

    public static int accelerate=2131296279;

    public static int accelerateDecelerate=2131296280;

    public static int action1=2131296314;

    public static int action2=2131296315;

    public static int actionRv=2131296318;

    public static int add=2131296340;

    public static int addLayout=2131296341;

    public static int againActionLayout=2131296344;

    public static int againLayout=2131296345;

    public static int angleLayout=2131296352;

    public static int angleText=2131296353;

    public static int anticipate=2131296357;

    public static int anticipateOvershoot=2131296358;

    public static int appBarLayout=2131296359;

    public static int appCompatTextView=2131296360;

    public static int app_bar=2131296361;

    public static int appbar=2131296362;

    public static int appbarLayout=2131296363;

    public static int audioClose=2131296368;

    public static int audioIcon=2131296369;

    public static int audioSize=2131296371;

    public static int audioTips=2131296372;

    public static int audioTitle=2131296373;

    public static int back=2131296381;

    public static int banner=2131296383;

    public static int bottomLayout=2131296396;

    public static int bottom_navigation=2131296400;

    public static int btn=2131296416;

    public static int btnCancel=2131296417;

    public static int btnDelete=2131296420;

    public static int btnDone=2131296421;

    public static int btnEdit=2131296422;

    public static int btnSubmit=2131296425;

    public static int btn_cancel=2131296428;

    public static int btn_chat_history=2131296429;

    public static int btn_confirm=2131296431;

    public static int btn_copy=2131296432;

    public static int bubbleLayout=2131296437;

    public static int button=2131296438;

    public static int button1=2131296439;

    public static int button2=2131296440;

    public static int buttonOk=2131296441;

    public static int button_container=2131296443;

    public static int camera_preview=2131296447;

    public static int capture_button=2131296449;

    public static int capture_button2=2131296450;

    public static int cardView=2131296451;

    public static int cbMastered=2131296453;

    public static int cbReviewLesson=2131296454;

    public static int chatLayout=2131296465;

    public static int chat_tips_layout=2131296466;

    public static int check=2131296467;

    public static int checkBox=2131296468;

    public static int checkbox=2131296470;

    public static int clear=2131296476;

    public static int close=2131296481;

    public static int code_view=2131296484;

    public static int collapsingToolbarLayout=2131296486;

    public static int container=2131296494;

    public static int containers=2131296495;

    public static int content_text=2131296498;

    public static int content_view=2131296499;

    public static int coordinator=2131296504;

    public static int copy=2131296505;

    public static int copyLayout=2131296506;

    public static int copyUrl=2131296507;

    public static int createTagLayout=2131296511;

    public static int createTagText=2131296512;

    public static int cropView=2131296513;

    public static int crop_image_view=2131296514;

    public static int cvHistoryInput=2131296519;

    public static int cvPhotoInput=2131296521;

    public static int cvRoot=2131296522;

    public static int decelerate=2131296526;

    public static int delete=2131296530;

    public static int demo=2131296532;

    public static int disableVoice=2131296546;

    public static int dismiss=2131296548;

    public static int download=2131296549;

    public static int downloadHistory=2131296550;

    public static int edit=2131296569;

    public static int emptyLayout=2131296574;

    public static int emptyView=2131296575;

    public static int empty_view=2131296576;

    public static int error=2131296581;

    public static int errorLayout=2131296582;

    public static int errorText=2131296583;

    public static int etInput=2131296585;

    public static int etNote=2131296586;

    public static int et_input=2131296588;

    public static int et_search=2131296589;

    public static int et_tag_name=2131296590;

    public static int exampleRv=2131296591;

    public static int exportLayout=2131296595;

    public static int fab_new_chat=2131296596;

    public static int fileIcon=2131296599;

    public static int fileName=2131296600;

    public static int fileSize=2131296601;

    public static int flHead=2131296618;

    public static int fl_tags=2131296623;

    public static int flexboxTags=2131296626;

    public static int floating_icon=2131296629;

    public static int focus_ring=2131296630;

    public static int full=2131296636;

    public static int grid_line_horizontal_1=2131296646;

    public static int grid_line_horizontal_2=2131296647;

    public static int grid_line_vertical_1=2131296648;

    public static int grid_line_vertical_2=2131296649;

    public static int grid_lines_container=2131296650;

    public static int group=2131296651;

    public static int hintRelativeLayout=2131296659;

    public static int hint_text=2131296660;

    public static int history=2131296661;

    public static int home=2131296662;

    public static int horvoiceview=2131296667;

    public static int hot=2131296668;

    public static int icon=2131296669;

    public static int icon_scroll_view=2131296672;

    public static int image=2131296676;

    public static int image2Layout=2131296677;

    public static int imageLayout=2131296678;

    public static int imageRv=2131296679;

    public static int imageView=2131296680;

    public static int image_long=2131296681;

    public static int img_1=2131296687;

    public static int img_2=2131296688;

    public static int img_3=2131296689;

    public static int info=2131296703;

    public static int inputCardView=2131296705;

    public static int inputEdit=2131296706;

    public static int inputLayout=2131296707;

    public static int instruction=2131296708;

    public static int introduce=2131296709;

    public static int invisible=2131296710;

    public static int itemView=2131296713;

    public static int iv=2131296715;

    public static int ivBack=2131296716;

    public static int ivClose=2131296719;

    public static int ivCover=2131296720;

    public static int ivDelete=2131296721;

    public static int ivHead=2131296724;

    public static int ivHead02=2131296725;

    public static int ivLogo=2131296730;

    public static int ivQuestion=2131296733;

    public static int ivSortDirection=2131296735;

    public static int iv_back=2131296739;

    public static int iv_chat_icon=2131296740;

    public static int iv_clear_all=2131296741;

    public static int iv_close=2131296742;

    public static int iv_delete=2131296743;

    public static int iv_delete_tag=2131296744;

    public static int iv_image=2131296745;

    public static int iv_question=2131296750;

    public static int iv_search=2131296751;

    public static int iv_teacher_avatar=2131296752;

    public static int jdt=2131296753;

    public static int keyboard=2131296756;

    public static int language=2131296758;

    public static int layout=2131296759;

    public static int layout_demo_v1=2131296761;

    public static int linear=2131296772;

    public static int linearLayout=2131296773;

    public static int linearLayout2=2131296774;

    public static int linearLayout3=2131296775;

    public static int linearLayout4=2131296776;

    public static int linearLayout5=2131296777;

    public static int ll=2131296781;

    public static int llAboutApp=2131296782;

    public static int llButtons=2131296786;

    public static int llCache=2131296787;

    public static int llDifficulty=2131296789;

    public static int llDownload=2131296790;

    public static int llImportance=2131296792;

    public static int llSort=2131296793;

    public static int llTheme=2131296794;

    public static int llUpdate=2131296795;

    public static int ll_ai_essay=2131296796;

    public static int ll_ai_ppt=2131296797;

    public static int ll_ai_resume=2131296798;

    public static int ll_ai_writing=2131296799;

    public static int ll_features=2131296800;

    public static int ll_footprint=2131296801;

    public static int ll_library=2131296802;

    public static int ll_member=2131296803;

    public static int ll_my=2131296804;

    public static int ll_poster=2131296806;

    public static int ll_stars=2131296807;

    public static int loadLastMsg=2131296808;

    public static int loading=2131296814;

    public static int loadingLayout=2131296815;

    public static int loadingView=2131296816;

    public static int lottie=2131296820;

    public static int magic_indicator_style=2131296824;

    public static int magic_indicator_time=2131296825;

    public static int main=2131296827;

    public static int media=2131296858;

    public static int menu_history=2131296860;

    public static int message=2131296862;

    public static int model_desc=2131296866;

    public static int model_name=2131296867;

    public static int more=2131296874;

    public static int msg=2131296876;

    public static int msgLayout=2131296877;

    public static int msgRv=2131296878;

    public static int msg_image=2131296879;

    public static int msg_image_2=2131296880;

    public static int name=2131296906;

    public static int nav_camera=2131296907;

    public static int nav_chat=2131296908;

    public static int nav_home=2131296909;

    public static int nav_one_to_one=2131296910;

    public static int nav_profile=2131296911;

    public static int nestedScrollView=2131296919;

    public static int number=2131296934;

    public static int ok=2131296936;

    public static int openTheBrowser=2131296941;

    public static int open_gallery_button=2131296942;

    public static int overshoot=2131296960;

    public static int panel_switch_layout=2131296963;

    public static int parse=2131296969;

    public static int photo_preview=2131296978;

    public static int picture=2131296979;

    public static int play=2131296982;

    public static int power=2131296986;

    public static int preview=2131296988;

    public static int previewBtn=2131296989;

    public static int previewWebView=2131296990;

    public static int primary_text_view=2131296992;

    public static int progress=2131296993;

    public static int progressBar=2131296994;

    public static int progressLayout=2131296995;

    public static int question1=2131297015;

    public static int question2=2131297016;

    public static int question3=2131297017;

    public static int questionLayout=2131297018;

    public static int radio=2131297020;

    public static int reasoningArrow=2131297022;

    public static int reasoningLayout=2131297023;

    public static int reasoningLoading=2131297024;

    public static int reasoningMsg=2131297025;

    public static int reasoningTitle=2131297026;

    public static int reasoningTitleLayout=2131297027;

    public static int recording=2131297028;

    public static int recycler=2131297033;

    public static int recyclerView=2131297034;

    public static int recycler_view=2131297036;

    public static int recyclerview=2131297037;

    public static int refresh=2131297038;

    public static int reportLayout=2131297040;

    public static int reset=2131297042;

    public static int result=2131297044;

    public static int resultLayout=2131297045;

    public static int retake=2131297046;

    public static int robot=2131297057;

    public static int root=2131297058;

    public static int rootInputLayout=2131297059;

    public static int rootLayout=2131297060;

    public static int rotate=2131297063;

    public static int rv=2131297070;

    public static int rv_categories=2131297071;

    public static int scrollToBottomButton=2131297081;

    public static int searchContainer=2131297085;

    public static int searchLayout=2131297086;

    public static int search_card=2131297090;

    public static int select=2131297098;

    public static int send=2131297103;

    public static int shapeLinearLayout=2131297104;

    public static int shapeLinearLayout2=2131297105;

    public static int share=2131297106;

    public static int showCount=2131297110;

    public static int star=2131297143;

    public static int star1=2131297144;

    public static int star2=2131297145;

    public static int star3=2131297146;

    public static int start=2131297147;

    public static int startAvideoCall=2131297148;

    public static int start_image=2131297152;

    public static int state=2131297153;

    public static int stop=2131297159;

    public static int stopChatLayout=2131297160;

    public static int studyShapeLinearLayout=2131297162;

    public static int studyShapeLinearLayout2=2131297163;

    public static int studyShapeLinearLayout3=2131297164;

    public static int studyShapeLinearLayout4=2131297165;

    public static int studyShapeLinearLayout5=2131297166;

    public static int studyShapeLinearLayout6=2131297167;

    public static int style=2131297168;

    public static int suspension_button=2131297173;

    public static int svgBtn=2131297174;

    public static int switch_camera_button=2131297177;

    public static int tabLayout=2131297178;

    public static int tab_1=2131297180;

    public static int tab_2=2131297181;

    public static int tab_3=2131297182;

    public static int tab_4=2131297183;

    public static int tab_5=2131297184;

    public static int tab_6=2131297185;

    public static int tab_7=2131297186;

    public static int tab_8=2131297187;

    public static int table_layout=2131297188;

    public static int talk=2131297202;

    public static int test=2131297203;

    public static int text=2131297204;

    public static int textInputEditText=2131297207;

    public static int textInputLayout=2131297208;

    public static int textView=2131297213;

    public static int textView1=2131297214;

    public static int textView2=2131297215;

    public static int textView3=2131297216;

    public static int text_view=2131297222;

    public static int text_view_language=2131297224;

    public static int time=2131297234;

    public static int time2=2131297235;

    public static int tips=2131297237;

    public static int title=2131297239;

    public static int titleLayout=2131297241;

    public static int titlebar=2131297246;

    public static int toolbar=2131297248;

    public static int topPlaceholder=2131297252;

    public static int top_layer=2131297253;

    public static int topic=2131297257;

    public static int tvAppName=2131297271;

    public static int tvCacheSize=2131297273;

    public static int tvCategory=2131297275;

    public static int tvContent=2131297277;

    public static int tvCurrentReviewCount=2131297278;

    public static int tvEmpty=2131297279;

    public static int tvInfo=2131297280;

    public static int tvMasteredCount=2131297282;

    public static int tvNick=2131297285;

    public static int tvNote=2131297286;

    public static int tvReviewCount=2131297288;

    public static int tvSortByImportance=2131297290;

    public static int tvSortByReviewCount=2131297291;

    public static int tvSortByTime=2131297292;

    public static int tvTitle=2131297294;

    public static int tvTotalCount=2131297295;

    public static int tvVersionName=2131297298;

    public static int tvVipName2=2131297299;

    public static int tv_add_tag=2131297301;

    public static int tv_category=2131297305;

    public static int tv_category_name=2131297306;

    public static int tv_chat_model=2131297307;

    public static int tv_chat_preview=2131297308;

    public static int tv_chat_time=2131297309;

    public static int tv_chat_title=2131297310;

    public static int tv_permission_description_message=2131297323;

    public static int tv_tag=2131297328;

    public static int tv_teacher_description=2131297329;

    public static int tv_teacher_name=2131297330;

    public static int tv_text=2131297331;

    public static int tv_title=2131297332;

    public static int tv_wait_message=2131297336;

    public static int undo_button=2131297351;

    public static int uploadLayout=2131297355;

    public static int uploadRv=2131297356;

    public static int uploadStatus=2131297357;

    public static int uploadText=2131297358;

    public static int uploadView=2131297359;

    public static int urlEdit=2131297360;

    public static int videoLayout=2131297370;

    public static int visible=2131297382;

    public static int voice=2131297384;

    public static int voiceCardView=2131297385;

    public static int voiceLayout=2131297386;

    public static int volume_up=2131297387;

    public static int webLayout=2131297390;

    public static int web_view=2131297392;

    private id() {}
  }

  public static final class integer {
    public static int activity_anim_duration=2131361794;

    private integer() {}
  }

  public static final class layout {
    public static int _xpopup_adapter_text_by_chat_action=2131492865;

    public static int activity_about_app=2131492910;

    public static int activity_ai_create_content=2131492911;

    public static int activity_camera=2131492913;

    public static int activity_chat_audio_v2=2131492914;

    public static int activity_chat_deep_seek=2131492915;

    public static int activity_chat_history=2131492916;

    public static int activity_chat_v4=2131492917;

    public static int activity_completions_image=2131492918;

    public static int activity_doc_file_preview=2131492919;

    public static int activity_image_chat_history=2131492921;

    public static int activity_image_crop=2131492922;

    public static int activity_main=2131492923;

    public static int activity_markmap=2131492924;

    public static int activity_mindmap_preview=2131492925;

    public static int activity_mistake_book=2131492926;

    public static int activity_note_detail=2131492928;

    public static int activity_photo_preview=2131492931;

    public static int activity_ppt_task=2131492932;

    public static int activity_ppt_web=2131492933;

    public static int activity_ppttemplate_select=2131492934;

    public static int activity_preview_screenshot=2131492935;

    public static int activity_web_view=2131492939;

    public static int activity_writing_culture=2131492940;

    public static int activity_wrong_question_detail=2131492941;

    public static int activity_wrong_question_input=2131492942;

    public static int center_popup_group=2131492951;

    public static int center_popup_item=2131492952;

    public static int center_popup_layout=2131492953;

    public static int chat_base_markdown_adapter_node_assistant=2131492954;

    public static int chat_input_action_item=2131492955;

    public static int chat_view_code_block=2131492956;

    public static int chat_view_table_block=2131492957;

    public static int chat_view_table_cell=2131492958;

    public static int dialog_add_tag=2131492977;

    public static int dialog_category_selector=2131492978;

    public static int dialog_magnet_use_agreement=2131492980;

    public static int dialog_recommend=2131492981;

    public static int dialog_save_file=2131492982;

    public static int fragment_base_chat=2131492983;

    public static int fragment_chat_audio=2131492984;

    public static int fragment_chat_v4=2131492985;

    public static int fragment_completions_image=2131492986;

    public static int fragment_deep_seek_chat=2131492987;

    public static int fragment_doc_file_preview=2131492988;

    public static int fragment_home=2131492989;

    public static int fragment_mistake_book=2131492990;

    public static int fragment_my=2131492991;

    public static int fragment_oral_chat_object_select=2131492993;

    public static int fragment_oral_practice=2131492994;

    public static int fragment_profile=2131492995;

    public static int fragment_video_chat=2131492996;

    public static int input_tip_item=2131493000;

    public static int item_add_tag=2131493001;

    public static int item_bbs_topic_select=2131493002;

    public static int item_category=2131493003;

    public static int item_chat_history=2131493004;

    public static int item_completions_image_upload=2131493005;

    public static int item_deep_seek_upload=2131493006;

    public static int item_deep_seek_upload_example=2131493007;

    public static int item_doc_issue=2131493029;

    public static int item_home_chat_action_attach_list=2131493030;

    public static int item_image_chat_history=2131493031;

    public static int item_message_received_asking=2131493032;

    public static int item_message_received_audio_tips=2131493033;

    public static int item_message_received_audio_tips_v2=2131493034;

    public static int item_message_received_dynamic_message_by_quickness=2131493035;

    public static int item_message_received_text=2131493036;

    public static int item_message_send_completions_image=2131493037;

    public static int item_message_send_deep_seek_image=2131493038;

    public static int item_message_send_deep_seek_video=2131493039;

    public static int item_message_send_text=2131493040;

    public static int item_ppt_templete=2131493041;

    public static int item_tag=2131493043;

    public static int item_tag_readonly=2131493044;

    public static int item_teacher=2131493045;

    public static int item_wrong_question=2131493047;

    public static int item_wrong_question_tag=2131493048;

    public static int item_zhipu_tool_search=2131493049;

    public static int itme_demo_v1=2131493050;

    public static int layout_audio_empty=2131493051;

    public static int layout_floating_window=2131493108;

    public static int layout_preview_webview=2131493109;

    public static int layout_voice_stop=2131493110;

    public static int permission_description_dark_popup=2131493173;

    public static int permission_description_popup=2131493174;

    public static int popup_ai_create_content=2131493175;

    public static int popup_audio_issue=2131493176;

    public static int popup_chat_input_short_video=2131493177;

    public static int popup_chat_input_upload_file=2131493178;

    public static int popup_chat_input_video_file_action=2131493179;

    public static int popup_loading=2131493180;

    public static int view_chat_input_v2=2131493219;

    public static int view_deep_seek_upload=2131493220;

    public static int wait_dialog=2131493221;

    private layout() {}
  }

  public static final class menu {
    public static int main_menu=2131623936;

    public static int menu_web_view=2131623937;

    public static int toolbar_menu_chat_view=2131623938;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher=2131689472;

    public static int ic_launcher_round=2131689473;

    public static int ic_magic_wand=2131689474;

    public static int ic_star=2131689475;

    private mipmap() {}
  }

  public static final class raw {
    public static int ding=2131820544;

    public static int progress=2131820546;

    private raw() {}
  }

  public static final class string {
    public static int app_name=2131886141;

    public static int common_permission_access_media_location=2131886184;

    public static int common_permission_activity_recognition_api29=2131886185;

    public static int common_permission_activity_recognition_api30=2131886186;

    public static int common_permission_alarms_reminders=2131886187;

    public static int common_permission_alert=2131886188;

    public static int common_permission_all_file_access=2131886189;

    public static int common_permission_allow_notifications=2131886190;

    public static int common_permission_allow_notifications_access=2131886191;

    public static int common_permission_apps_with_usage_access=2131886192;

    public static int common_permission_background_default_option_label=2131886193;

    public static int common_permission_background_location_fail_hint=2131886194;

    public static int common_permission_background_sensors_fail_hint=2131886195;

    public static int common_permission_body_sensors=2131886196;

    public static int common_permission_body_sensors_background=2131886197;

    public static int common_permission_calendar=2131886198;

    public static int common_permission_call_logs=2131886199;

    public static int common_permission_camera=2131886200;

    public static int common_permission_colon=2131886201;

    public static int common_permission_comma=2131886202;

    public static int common_permission_contacts=2131886203;

    public static int common_permission_denied=2131886204;

    public static int common_permission_description_title=2131886205;

    public static int common_permission_display_over_other_apps=2131886206;

    public static int common_permission_do_not_disturb_access=2131886207;

    public static int common_permission_fail_assign_hint=2131886208;

    public static int common_permission_fail_hint=2131886209;

    public static int common_permission_get_installed_apps=2131886210;

    public static int common_permission_goto_setting_page=2131886211;

    public static int common_permission_granted=2131886212;

    public static int common_permission_ignore_battery_optimize=2131886213;

    public static int common_permission_image_and_video=2131886214;

    public static int common_permission_install_unknown_apps=2131886215;

    public static int common_permission_location=2131886216;

    public static int common_permission_location_background=2131886217;

    public static int common_permission_manual_assign_fail_background_location_hint=2131886218;

    public static int common_permission_manual_assign_fail_background_sensors_hint=2131886219;

    public static int common_permission_manual_assign_fail_hint=2131886220;

    public static int common_permission_manual_fail_hint=2131886221;

    public static int common_permission_media_location_hint_fail=2131886222;

    public static int common_permission_microphone=2131886223;

    public static int common_permission_modify_system_settings=2131886224;

    public static int common_permission_music_and_audio=2131886225;

    public static int common_permission_nearby_devices=2131886226;

    public static int common_permission_phone=2131886227;

    public static int common_permission_picture_in_picture=2131886228;

    public static int common_permission_post_notifications=2131886229;

    public static int common_permission_sms=2131886230;

    public static int common_permission_storage=2131886231;

    public static int common_permission_unknown=2131886232;

    public static int common_permission_vpn=2131886233;

    public static int crop_image=2131886237;

    public static int crop_image_tip=2131886238;

    public static int error_crop_failed=2131886257;

    public static int error_image_not_found=2131886259;

    public static int permission_calendar_description=2131886401;

    public static int permission_call_description=2131886402;

    public static int permission_camera_description=2131886403;

    public static int permission_contacts_description=2131886404;

    public static int permission_default_description=2131886405;

    public static int permission_internet_description=2131886406;

    public static int permission_location_description=2131886407;

    public static int permission_microphone_description=2131886408;

    public static int permission_sensors_description=2131886409;

    public static int permission_sms_description=2131886410;

    public static int permission_storage_description=2131886411;

    public static int text_large_model_name=2131886500;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_AiPhotoChat=2131951699;

    public static int BottomNavigationViewStyle=2131951915;

    public static int CircleImageView=2131951919;

    public static int Theme_AiPhotoChat=2131952172;

    public static int Theme_Transparent=2131952278;

    private style() {}
  }

  public static final class styleable {
    public static int AutoLinkStyleTextView_AutoLinkStyleTextView_default_color=0;

    public static int AutoLinkStyleTextView_AutoLinkStyleTextView_has_under_line=1;

    public static int AutoLinkStyleTextView_AutoLinkStyleTextView_start_image=2;

    public static int AutoLinkStyleTextView_AutoLinkStyleTextView_text_value=3;

    public static int AutoLinkStyleTextView_AutoLinkStyleTextView_type=4;

    public static int BeatLoadView_itemHeight=0;

    public static int BeatLoadView_itemsPadding=1;

    public static int BeatLoadView_paintColor=2;

    public static int BeatLoadView_strokeWidth=3;

    public static int CircleProgressBar_animTime=0;

    public static int CircleProgressBar_antiAlias=1;

    public static int CircleProgressBar_arcColors=2;

    public static int CircleProgressBar_arcWidth=3;

    public static int CircleProgressBar_bgArcColor=4;

    public static int CircleProgressBar_bgArcWidth=5;

    public static int CircleProgressBar_hint=6;

    public static int CircleProgressBar_hintColor=7;

    public static int CircleProgressBar_hintSize=8;

    public static int CircleProgressBar_maxValue=9;

    public static int CircleProgressBar_precision=10;

    public static int CircleProgressBar_startAngle=11;

    public static int CircleProgressBar_sweepAngle=12;

    public static int CircleProgressBar_textOffsetPercentInRadius=13;

    public static int CircleProgressBar_unit=14;

    public static int CircleProgressBar_unitColor=15;

    public static int CircleProgressBar_unitSize=16;

    public static int CircleProgressBar_value=17;

    public static int CircleProgressBar_valueColor=18;

    public static int CircleProgressBar_valueSize=19;

    public static int CirclesLoadingView_animDelay=0;

    public static int CirclesLoadingView_animDistance=1;

    public static int CirclesLoadingView_animDuration=2;

    public static int CirclesLoadingView_animInterpolator=3;

    public static int CirclesLoadingView_circleMargin=4;

    public static int CirclesLoadingView_circleRadius=5;

    public static int CropImageView_cropBorderColor=0;

    public static int CropImageView_cropBorderWidth=1;

    public static int CropImageView_cropGridColor=2;

    public static int CropImageView_cropGridColumnCount=3;

    public static int CropImageView_cropGridRowCount=4;

    public static int CropImageView_cropMaskColor=5;

    public static int DLRoundImageView_dl_borderColor=0;

    public static int DLRoundImageView_dl_borderWidth=1;

    public static int DLRoundImageView_dl_hasShadow=2;

    public static int DLRoundImageView_dl_shadowColor=3;

    public static int DLRoundImageView_dl_shadowRadius=4;

    public static int HorizontalProgressBarWithNumber_progress_reached_bar_height=0;

    public static int HorizontalProgressBarWithNumber_progress_reached_color=1;

    public static int HorizontalProgressBarWithNumber_progress_text_color=2;

    public static int HorizontalProgressBarWithNumber_progress_text_offset=3;

    public static int HorizontalProgressBarWithNumber_progress_text_size=4;

    public static int HorizontalProgressBarWithNumber_progress_text_visibility=5;

    public static int HorizontalProgressBarWithNumber_progress_unreached_bar_height=6;

    public static int HorizontalProgressBarWithNumber_progress_unreached_color=7;

    public static int LineWaveVoiceView_voiceLineColor=0;

    public static int LineWaveVoiceView_voiceLineWidth=1;

    public static int LineWaveVoiceView_voiceTextColor=2;

    public static int LineWaveVoiceView_voiceTextSize=3;

    public static int MaxHeightRecyclerView_maxHeight=0;

    public static int NumberButton_number_addBackground=0;

    public static int NumberButton_number_backgroud=1;

    public static int NumberButton_number_buttonWidth=2;

    public static int NumberButton_number_editable=3;

    public static int NumberButton_number_editextWidth=4;

    public static int NumberButton_number_individer=5;

    public static int NumberButton_number_subBackground=6;

    public static int NumberButton_number_textColor=7;

    public static int NumberButton_number_textSize=8;

    public static int PageMenuLayout_gravity=0;

    public static int PageMenuLayout_indicatorColor=1;

    public static int PageMenuLayout_indicatorColorSelected=2;

    public static int PageMenuLayout_indicatorWidth=3;

    public static int PageMenuLayout_pagemenu_row_count=4;

    public static int PageMenuLayout_pagemenu_span_count=5;

    public static int PaletteImageView_paletteOffsetX=0;

    public static int PaletteImageView_paletteOffsetY=1;

    public static int PaletteImageView_palettePadding=2;

    public static int PaletteImageView_paletteRadius=3;

    public static int PaletteImageView_paletteShadowRadius=4;

    public static int PaletteImageView_paletteSrc=5;

    public static int RadiusCardView_rcv_bottomLeftRadiu=0;

    public static int RadiusCardView_rcv_bottomRightRadiu=1;

    public static int RadiusCardView_rcv_topLeftRadiu=2;

    public static int RadiusCardView_rcv_topRightRadiu=3;

    public static int RoundProgressBarWidthNumber_radius=0;

    public static int RoundedLinearLayout_cornerRadius=0;

    public static int ShadowImageView_shadowColor=0;

    public static int ShadowImageView_shadowRound=1;

    public static int ShadowImageView_shadowSrc=2;

    public static int SmoothCheckBox_color_checked=0;

    public static int SmoothCheckBox_color_tick=1;

    public static int SmoothCheckBox_color_unchecked=2;

    public static int SmoothCheckBox_color_unchecked_stroke=3;

    public static int SmoothCheckBox_duration=4;

    public static int SmoothCheckBox_stroke_width2=5;

    public static int SpreadView_spread_bg_height=0;

    public static int SpreadView_spread_bg_width=1;

    public static int SpreadView_spread_center_color=2;

    public static int SpreadView_spread_circle_count=3;

    public static int SpreadView_spread_delay_milliseconds=4;

    public static int SpreadView_spread_distance=5;

    public static int SpreadView_spread_gain=6;

    public static int SpreadView_spread_max_radius=7;

    public static int SpreadView_spread_min_radius=8;

    public static int SpreadView_spread_radius=9;

    public static int SpreadView_spread_spread_color=10;

    public static int SpreadView_spread_src=11;

    public static int SpreadView_spread_uniform_mode=12;

    public static int VerticalLineTextView_anotherTextColor=0;

    public static int VerticalLineTextView_anotherTextSize=1;

    public static int VerticalLineTextView_lineColor=2;

    public static int VerticalLineTextView_lineTextMargin=3;

    public static int VerticalLineTextView_lineWidth=4;

    public static int WaterMark_bgColor=0;

    public static int WaterMark_degrees=1;

    public static int WaterMark_hSpace=2;

    public static int WaterMark_text=3;

    public static int WaterMark_textColor=4;

    public static int WaterMark_textSize=5;

    public static int WaterMark_vSpace=6;

    public static int WaveLineView_wlvBackgroundColor=0;

    public static int WaveLineView_wlvFineLineWidth=1;

    public static int WaveLineView_wlvLineColor=2;

    public static int WaveLineView_wlvMoveSpeed=3;

    public static int WaveLineView_wlvSamplingSize=4;

    public static int WaveLineView_wlvSensibility=5;

    public static int WaveLineView_wlvThickLineWidth=6;

    public static int audio_color=0;

    public static int[] AutoLinkStyleTextView={
      2130968576, 2130968577, 2130968578, 2130968579,
      2130968580
    };

    public static int[] BeatLoadView={
      2130969286, 2130969314, 2130969651, 2130969942
    };

    public static int[] CircleProgressBar={
      2130968641, 2130968649, 2130968655, 2130968657,
      2130968742, 2130968743, 2130969233, 2130969235,
      2130969237, 2130969540, 2130969684, 2130969920,
      2130969960, 2130970057, 2130970176, 2130970177,
      2130970178, 2130970184, 2130970185, 2130970186
    };

    public static int[] CirclesLoadingView={
      2130968637, 2130968638, 2130968639, 2130968640,
      2130968845, 2130968846
    };

    public static int[] CropImageView={
      2130969005, 2130969006, 2130969007, 2130969008,
      2130969009, 2130969010
    };

    public static int[] DLRoundImageView={
      2130969056, 2130969057, 2130969058, 2130969059,
      2130969060
    };

    public static int[] HorizontalProgressBarWithNumber={
      2130969700, 2130969701, 2130969702, 2130969703,
      2130969704, 2130969705, 2130969706, 2130969707
    };

    public static int[] LineWaveVoiceView={
      2130970197, 2130970198, 2130970199, 2130970200
    };

    public static int[] MaxHeightRecyclerView={
      2130969533
    };

    public static int[] NumberButton={
      2130969620, 2130969621, 2130969622, 2130969623,
      2130969624, 2130969625, 2130969626, 2130969627,
      2130969628
    };

    public static int[] PageMenuLayout={
      2130969206, 2130969267, 2130969268, 2130969274,
      2130969649, 2130969650
    };

    public static int[] PaletteImageView={
      2130969652, 2130969653, 2130969654, 2130969655,
      2130969656, 2130969657
    };

    public static int[] RadiusCardView={
      2130969724, 2130969725, 2130969726, 2130969727
    };

    public static int[] RoundProgressBarWidthNumber={
      2130969719
    };

    public static int[] RoundedLinearLayout={
      2130968993
    };

    public static int[] ShadowImageView={
      2130969788, 2130969789, 2130969790
    };

    public static int[] SmoothCheckBox={
      2130968955, 2130968956, 2130968957, 2130968958,
      2130969082, 2130969944
    };

    public static int[] SpreadView={
      2130969898, 2130969899, 2130969900, 2130969901,
      2130969902, 2130969903, 2130969904, 2130969905,
      2130969906, 2130969907, 2130969908, 2130969909,
      2130969910
    };

    public static int[] VerticalLineTextView={
      2130968647, 2130968648, 2130969430, 2130969435,
      2130969437
    };

    public static int[] WaterMark={
      2130968744, 2130969035, 2130969219, 2130969999,
      2130970043, 2130970062, 2130970183
    };

    public static int[] WaveLineView={
      2130970218, 2130970219, 2130970220, 2130970221,
      2130970222, 2130970223, 2130970224
    };

    public static int[] audio={
      2130968893
    };

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules=2132082689;

    public static int data_extraction_rules=2132082690;

    public static int network_security_config=2132082692;

    private xml() {}
  }
}
