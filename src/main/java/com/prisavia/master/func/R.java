package com.prisavia.master.func;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131099693;
        public static int blue = 2131099713;
        public static int light_blue = 2131099854;
        public static int red = 2131100570;
        public static int white = 2131100626;

        private color() {
        }
    }

    public static final class drawable {
        public static int oc_bg_chat_shade = 2131231185;
        public static int oc_bg_et = 2131231186;
        public static int oc_example = 2131231187;
        public static int oc_ic_chat_clear = 2131231188;
        public static int oc_ic_chat_close = 2131231189;
        public static int oc_ic_rounded_keyboard_alt_24 = 2131231190;
        public static int oc_img_chat_test = 2131231191;
        public static int oc_round_keyboard_voice_24 = 2131231192;
        public static int oc_round_play_circle_24 = 2131231193;
        public static int oc_round_translate_16 = 2131231194;
        public static int oc_round_translate_24 = 2131231195;
        public static int or_jiu_zheng = 2131231196;
        public static int or_jiu_zheng_16 = 2131231197;
        public static int vc_call_video = 2131231398;
        public static int vc_call_voice = 2131231399;
        public static int vc_call_voice_off = 2131231400;
        public static int vc_edit = 2131231401;
        public static int vc_hide_text = 2131231402;
        public static int vc_item_role_select = 2131231403;
        public static int vc_show_text = 2131231404;
        public static int vc_switch_camera = 2131231405;
        public static int vc_voice_off = 2131231406;
        public static int video_call_item = 2131231407;
        public static int video_call_item2 = 2131231408;
        public static int video_call_item_on = 2131231409;
        public static int video_call_item_on2 = 2131231410;

        private drawable() {
        }
    }

    public static final class id {
        public static int audioRecordBtn = 2131296370;
        public static int avatarContent = 2131296379;
        public static int background = 2131296382;
        public static int btnSend = 2131296424;
        public static int cameraContent = 2131296446;
        public static int cvMsgView = 2131296520;
        public static int downloadInfo = 2131296551;
        public static int edgeTransparentView = 2131296568;
        public static int etSend = 2131296587;
        public static int finish = 2131296609;
        public static int flRecordingView = 2131296620;
        public static int flRoot = 2131296622;
        public static int graffiti = 2131296643;
        public static int image = 2131296676;
        public static int info = 2131296703;
        public static int info2 = 2131296704;
        public static int ivBg = 2131296717;
        public static int ivClear = 2131296718;
        public static int ivClose = 2131296719;
        public static int ivExample = 2131296723;
        public static int ivHead = 2131296724;
        public static int ivInputType = 2131296728;
        public static int ivJiuZheng = 2131296729;
        public static int ivPlay = 2131296732;
        public static int ivTopColor = 2131296736;
        public static int ivTrans = 2131296737;
        public static int ll = 2131296781;
        public static int llChatContent = 2131296788;
        public static int llEditInput = 2131296791;
        public static int lvLoad = 2131296822;
        public static int main = 2131296827;
        public static int name = 2131296906;
        public static int next = 2131296923;
        public static int recordingView = 2131297029;
        public static int recyclerView = 2131297034;
        public static int recyclerview = 2131297037;
        public static int switchCamera = 2131297176;
        public static int textureView = 2131297233;
        public static int toolbar = 2131297248;
        public static int tvInfo = 2131297280;
        public static int tvJiuZhengMsg = 2131297281;
        public static int tvMsg = 2131297283;
        public static int tvName = 2131297284;
        public static int tvShowOrHideText = 2131297289;
        public static int tvTransMsg = 2131297296;
        public static int vBgColor = 2131297367;
        public static int videoMode = 2131297371;
        public static int voice = 2131297384;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_guide3 = 2131492920;
        public static int activity_oral_chat = 2131492929;
        public static int activity_oral_chat_object_select = 2131492930;
        public static int activity_video_call = 2131492937;
        public static int fragment_oral_chat = 2131492992;
        public static int item_service_card = 2131493042;

        public static int oc_item_ai_msg = 2131493168;
        public static int oc_item_send_msg = 2131493169;
        public static int or_item_teacher = 2131493170;
        public static int vc_list_item_role = 2131493218;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int vc_item_role0 = 2131689489;
        public static int vc_item_role1 = 2131689490;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131886141;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_AI解题大师 = 2131951698;
        public static int Theme_AI解题大师 = 2131952171;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082689;
        public static int data_extraction_rules = 2132082690;

        private xml() {
        }
    }

}
