package br.com.melvevel;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099656;
        public static final int common_google_signin_btn_text_dark_default = 2131099648;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099649;
        public static final int common_google_signin_btn_text_dark_focused = 2131099650;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099651;
        public static final int common_google_signin_btn_text_light = 2131099657;
        public static final int common_google_signin_btn_text_light_default = 2131099652;
        public static final int common_google_signin_btn_text_light_disabled = 2131099653;
        public static final int common_google_signin_btn_text_light_focused = 2131099654;
        public static final int common_google_signin_btn_text_light_pressed = 2131099655;
    }

    public static final class drawable {
        public static final int azulcolorgradiente = 2130837504;
        public static final int border = 2130837505;
        public static final int btn_dropdown_pressed = 2130837506;
        public static final int btn_dropdown_pressedlaranja = 2130837507;
        public static final int btn_dropdown_selected = 2130837508;
        public static final int btn_dropdown_selectedvermelho = 2130837509;
        public static final int cinzacolorgradiente = 2130837510;
        public static final int common_full_open_on_phone = 2130837511;
        public static final int common_google_signin_btn_icon_dark = 2130837512;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837513;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837514;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837515;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837516;
        public static final int common_google_signin_btn_icon_light = 2130837517;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837518;
        public static final int common_google_signin_btn_icon_light_focused = 2130837519;
        public static final int common_google_signin_btn_icon_light_normal = 2130837520;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837521;
        public static final int common_google_signin_btn_text_dark = 2130837522;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837523;
        public static final int common_google_signin_btn_text_dark_focused = 2130837524;
        public static final int common_google_signin_btn_text_dark_normal = 2130837525;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837526;
        public static final int common_google_signin_btn_text_light = 2130837527;
        public static final int common_google_signin_btn_text_light_disabled = 2130837528;
        public static final int common_google_signin_btn_text_light_focused = 2130837529;
        public static final int common_google_signin_btn_text_light_normal = 2130837530;
        public static final int common_google_signin_btn_text_light_pressed = 2130837531;
        public static final int cursor = 2130837532;
        public static final int drop = 2130837533;
        public static final int dropdown_focused_holo_dark = 2130837534;
        public static final int dropdown_normal_holo_dark = 2130837535;
        public static final int dropdown_pressed_holo_dark = 2130837536;
        public static final int formcircle = 2130837537;
        public static final int formcirclevermelho = 2130837538;
        public static final int ic_launcher = 2130837539;
        public static final int ic_launcher2 = 2130837540;
        public static final int modelospinner = 2130837541;
        public static final int modelospinner2 = 2130837542;
        public static final int ourocolorgradiente = 2130837543;
        public static final int popupborder = 2130837544;
        public static final int vermelhocolorgradiente = 2130837545;
    }

    public static final class id {
        public static final int ButtonAltera_Campeonato = 2131230794;
        public static final int ButtonCampeonato_Classificacao = 2131230730;
        public static final int ButtonExclui_Campeonato = 2131230795;
        public static final int ButtonInserir_Campeonato = 2131230793;
        public static final int ButtonOk_Tinicial = 2131230811;
        public static final int ButtonPopupInserePonto = 2131230779;
        public static final int EditTextPilotos = 2131230802;
        public static final int GridLayoutCampeonato = 2131230789;
        public static final int GridLayoutGP = 2131230803;
        public static final int GridLayoutOK = 2131230810;
        public static final int GridLayoutPilotos = 2131230796;
        public static final int GridLayoutprincipal = 2131230788;
        public static final int Hs1 = 2131230753;
        public static final int SpinnerPilotos = 2131230799;
        public static final int TableLayoutCamp = 2131230732;
        public static final int TableLayoutClass = 2131230743;
        public static final int TableLayoutGP_Corrida = 2131230764;
        public static final int TableLayoutGP_Treino = 2131230754;
        public static final int TableLayoutPontos = 2131230786;
        public static final int TableLayoutPontos_Tit = 2131230782;
        public static final int TextVPilotos = 2131230797;
        public static final int adView1 = 2131230729;
        public static final int adView2 = 2131230742;
        public static final int adView3 = 2131230746;
        public static final int adjust_height = 2131230720;
        public static final int adjust_width = 2131230721;
        public static final int auto = 2131230726;
        public static final int btnTInicial_GPAltera = 2131230807;
        public static final int btnTInicial_GPExclui = 2131230809;
        public static final int btnTInicial_GPIN = 2131230808;
        public static final int btn_Class = 2131230751;
        public static final int btn_Classif_pontos = 2131230744;
        public static final int btn_okPontos = 2131230781;
        public static final int btn_popupExclui = 2131230780;
        public static final int btn_saveCorrida = 2131230750;
        public static final int buttonTInicial_PilotoAltera = 2131230800;
        public static final int buttonTInicial_PilotoExclui = 2131230801;
        public static final int buttonTInicial_PilotoIn = 2131230798;
        public static final int dark = 2131230727;
        public static final int edTxt_gp_DataGP = 2131230748;
        public static final int editTextCampeonato = 2131230791;
        public static final int editTextGP = 2131230805;
        public static final int editTxt_gp_NomeGP = 2131230747;
        public static final int hs2 = 2131230763;
        public static final int hview = 2131230731;
        public static final int icon_only = 2131230723;
        public static final int light = 2131230728;
        public static final int none = 2131230722;
        public static final int radio0 = 2131230776;
        public static final int radio1 = 2131230777;
        public static final int radio2 = 2131230778;
        public static final int radioGroup1 = 2131230775;
        public static final int spinnerCampeonato = 2131230792;
        public static final int spinnerGP = 2131230806;
        public static final int standard = 2131230724;
        public static final int tab11 = 2131230752;
        public static final int tab12 = 2131230762;
        public static final int tabHostGPTable = 2131230749;
        public static final int tableRow1 = 2131230733;
        public static final int tableRowClass = 2131230745;
        public static final int tableRowGP_Corrida = 2131230765;
        public static final int tableRowGP_Treino = 2131230755;
        public static final int tableRowPontos = 2131230787;
        public static final int tableRowPontos_Tit = 2131230783;
        public static final int textV_Telainicial_Campeonato = 2131230790;
        public static final int textV_Telainicial_GP = 2131230804;
        public static final int txtV_Col_Class_NomePiloto = 2131230735;
        public static final int txtV_Col_Class_NumGPs = 2131230737;
        public static final int txtV_Col_Class_SumPontos = 2131230736;
        public static final int txtV_Col_MelhorVolta = 2131230741;
        public static final int txtV_Col_Pole = 2131230740;
        public static final int txtV_Col_PontosPontos_Tit = 2131230785;
        public static final int txtV_Col_Pos2 = 2131230738;
        public static final int txtV_Col_Pos3 = 2131230739;
        public static final int txt_Col_Class_Ordem = 2131230734;
        public static final int txt_Col_DifPole_GP_Treino = 2131230761;
        public static final int txt_Col_DifTempoTotalLider_GP_corrida = 2131230773;
        public static final int txt_Col_DifVoltasTotalLider_GP_Corrida = 2131230772;
        public static final int txt_Col_MelhorTempo_GP_Treino = 2131230760;
        public static final int txt_Col_MelhorTempo_GP_corrida = 2131230774;
        public static final int txt_Col_NumeroKart_GP_Corrida = 2131230769;
        public static final int txt_Col_NumeroKart_GP_Treino = 2131230759;
        public static final int txt_Col_NumeroVoltasTotal_GP_Corrida = 2131230770;
        public static final int txt_Col_Numero_GP_Corrida = 2131230766;
        public static final int txt_Col_Numero_GP_Treino = 2131230756;
        public static final int txt_Col_Piloto_GP_Corrida = 2131230768;
        public static final int txt_Col_Piloto_GP_Treino = 2131230758;
        public static final int txt_Col_PontosOrdem_Tit = 2131230784;
        public static final int txt_Col_Posicao_GP_Corrida = 2131230767;
        public static final int txt_Col_Posicao_GP_Treino = 2131230757;
        public static final int txt_Col_TempoTotal_GP_corrida = 2131230771;
        public static final int wide = 2131230725;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int campeonato = 2130903040;
        public static final int classifica = 2130903041;
        public static final int gptabela = 2130903042;
        public static final int popuppontos = 2130903043;
        public static final int telainicial = 2130903044;
    }

    public static final class string {
        public static final int accept = 2130968576;
        public static final int altera = 2130968603;
        public static final int app_name = 2130968604;
        public static final int avisoarquivojaexiste = 2130968605;
        public static final int btn_telainicial__pilotoin = 2130968606;
        public static final int common_google_play_services_enable_button = 2130968577;
        public static final int common_google_play_services_enable_text = 2130968578;
        public static final int common_google_play_services_enable_title = 2130968579;
        public static final int common_google_play_services_install_button = 2130968580;
        public static final int common_google_play_services_install_text = 2130968581;
        public static final int common_google_play_services_install_title = 2130968582;
        public static final int common_google_play_services_notification_ticker = 2130968583;
        public static final int common_google_play_services_unknown_issue = 2130968584;
        public static final int common_google_play_services_unsupported_text = 2130968585;
        public static final int common_google_play_services_update_button = 2130968586;
        public static final int common_google_play_services_update_text = 2130968587;
        public static final int common_google_play_services_update_title = 2130968588;
        public static final int common_google_play_services_updating_text = 2130968589;
        public static final int common_google_play_services_wear_update_text = 2130968590;
        public static final int common_open_on_phone = 2130968591;
        public static final int common_signin_button_text = 2130968592;
        public static final int common_signin_button_text_long = 2130968593;
        public static final int create_calendar_message = 2130968594;
        public static final int create_calendar_title = 2130968595;
        public static final int datagp = 2130968607;
        public static final int debug_menu_ad_information = 2130968596;
        public static final int debug_menu_creative_preview = 2130968597;
        public static final int debug_menu_title = 2130968598;
        public static final int debug_menu_troubleshooting = 2130968599;
        public static final int decline = 2130968600;
        public static final int default_web_client_id = 2130968648;
        public static final int difn_voltastotallider = 2130968608;
        public static final int difpolepos = 2130968609;
        public static final int diftempototallider = 2130968610;
        public static final int erroabrindoBD = 2130968611;
        public static final int erroarquivobranco = 2130968612;
        public static final int erroinserirnoBD = 2130968613;
        public static final int erronomejaexiste = 2130968614;
        public static final int exclui = 2130968615;
        public static final int existente = 2130968616;
        public static final int firebase_database_url = 2130968649;
        public static final int gcm_defaultSenderId = 2130968650;
        public static final int google_api_key = 2130968651;
        public static final int google_app_id = 2130968652;
        public static final int google_crash_reporting_api_key = 2130968653;
        public static final int google_storage_bucket = 2130968654;
        public static final int hint_escrevernome = 2130968617;
        public static final int layclassif_btnedit = 2130968618;
        public static final int layclassif_somapontos = 2130968619;
        public static final int laygptab_btnclassif = 2130968620;
        public static final int laygptab_btnsave = 2130968621;
        public static final int laygptab_tab1 = 2130968622;
        public static final int laygptab_tab2 = 2130968623;
        public static final int laypop_extra = 2130968624;
        public static final int laypop_inserir = 2130968625;
        public static final int melhortempo = 2130968626;
        public static final int melhorvolta = 2130968627;
        public static final int melhorvoltasql_pontos = 2130968628;
        public static final int msgdelete = 2130968629;
        public static final int msgformato_tempo = 2130968630;
        public static final int n_voltastotal = 2130968631;
        public static final int nao = 2130968632;
        public static final int nomegp = 2130968633;
        public static final int novo = 2130968634;
        public static final int ok = 2130968635;
        public static final int piloto = 2130968636;
        public static final int poleposition = 2130968637;
        public static final int pontos = 2130968638;
        public static final int pos2 = 2130968639;
        public static final int pos3 = 2130968640;
        public static final int posicao = 2130968641;
        public static final int sim = 2130968642;
        public static final int store_picture_message = 2130968601;
        public static final int store_picture_title = 2130968602;
        public static final int tempototal = 2130968643;
        public static final int txtV_GP = 2130968644;
        public static final int txtV_campeonato = 2130968645;
        public static final int txtv_pilotos = 2130968646;
        public static final int vencedor = 2130968647;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int AppTheme = 2131034113;
        public static final int Theme_IAPTheme = 2131034114;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130771974, 2130771975, 2130771976};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
