/*
 * Holds the game's resource identifiers as public integer constants, grouped by a name prefix and,
 * within each group, by a numeric block: f_ and file_ for data files, a_ for animations, i_ for
 * images, c_ entries in the 20000s, snd_ and bgm_ for sounds and music, and voc_ for voices. The
 * class has no fields other than these constants and no methods, so nothing here loads, checks or
 * maps a resource; other code passes these numbers to its own loaders. The same number can appear
 * in more than one group, for example 400 is both file_src_character and i_stone_popup_back. A
 * value therefore names a resource only together with the kind of resource the caller is asking
 * for. Every initializer is a literal, so each constant is a compile-time constant.
 */
package com.caltara.game.slotbattle;

/**
 * Final, so it cannot be subclassed, and it declares no constructor, so Java gives it a public
 * no-argument one. Because every member is a static final int set from a literal, javac copies the
 * value into each class that uses it. Changing a number here reaches other classes only after they
 * are recompiled too, and the constants can be used directly as switch case labels.
 */
public final class Rid {
    /**
     * -1 is the only negative value in the class, so it cannot equal any identifier declared here,
     * all of which are zero or positive.
     */
    public final static int    Resource_End                = -1;

    /**
     * The three f_ identifiers take 0, 1 and 2. 0 is also snd_btn_move, 1 is snd_btn_select and 2
     * is snd_btn_out, so these only stay apart when the caller knows it is asking for this kind of
     * resource.
     */
    public final static int    f_global_scr                = 0;
    public final static int    f_anipack                   = 1;
    public final static int    f_objscript                 = 2;

    /**
     * The file_game_ entries are contiguous at 200 to 202. The same three numbers are used by
     * i_c_bikini_01 to i_c_bikini_03, which is one of the cross-group overlaps described above.
     */
    public final static int    file_game_explain           = 200;
    public final static int    file_game_network           = 201;
    public final static int    file_game_tooltip           = 202;
    /**
     * The twelve file_src_ entries fill 400 to 411 in declaration order with no gap, so the next
     * free number in this block is 412. Images 400, 401 and 402 (i_stone_popup_back,
     * i_reward_popup, i_bikini_baord) share the low end of this range under their own prefix.
     */
    public final static int    file_src_character          = 400;
    public final static int    file_src_etc                = 401;
    public final static int    file_src_etc2               = 402;
    public final static int    file_src_gift_from          = 403;
    public final static int    file_src_mainmenu           = 404;
    public final static int    file_src_popup              = 405;
    public final static int    file_src_word               = 406;
    public final static int    file_src_works_name         = 407;
    public final static int    file_src_works_cnt          = 408;
    public final static int    file_src_slot               = 409;
    public final static int    file_src_skill              = 410;
    public final static int    file_src_agree              = 411;

    /**
     * The a_ identifiers are grouped in blocks of 200: 10000 to 10003 for the title entries, 10200
     * for a button, 10400 to 10407 for effects, and 10600 for the reward box. Each block counts up
     * from its round base, so a new entry in a group takes the next number after that group's last
     * one.
     */
    public final static int    a_title                     = 10000;
    public final static int    a_vs_battle                 = 10001;
    public final static int    a_title_kor                 = 10002;
    public final static int    a_title_jap                 = 10003;
    public final static int    a_btn_clr                   = 10200;
    public final static int    a_lightning                 = 10400;
    public final static int    a_clear                     = 10401;
    public final static int    a_eff_win                   = 10402;
    public final static int    a_eff_lose                  = 10403;
    public final static int    a_lightbeam                 = 10404;
    public final static int    a_rotate_light              = 10405;
    public final static int    a_stage_clear               = 10406;
    public final static int    a_stage_fail                = 10407;
    public final static int    a_reward_box                = 10600;

    /**
     * a_emot sits alone at 11600, far above the other a_ blocks. It shares the "emot" name with
     * i_emot_balloon (800) and i_emot_face (801), but those are image identifiers in a different
     * numeric space.
     */
    public final static int    a_emot                      = 11600;

    /**
     * Part of a three-entry image group at 400 to 402 whose members are declared in two places:
     * 400 and 402 here, and 401 further down as i_reward_popup. All three numbers are also
     * file_src_ identifiers.
     */
    public final static int    i_stone_popup_back          = 400; // 석판배경 
    public final static int    i_bikini_baord              = 402; // 비키니

    /**
     * The fifty c_w_ constants use each number from 20000 to 20049 exactly once. Their numeric
     * suffixes do not give the order. For example, c_w_02 is 20037 and c_w_12 is 20001, so the
     * value can't be computed as 19999 plus the suffix. Code that needs a particular entry must
     * name the constant rather than derive it.
     */
    public final static int    c_w_01                      = 20000;
    public final static int    c_w_02                      = 20037;
    public final static int    c_w_03                      = 20025;
    public final static int    c_w_04                      = 20045;
    public final static int    c_w_05                      = 20039;
    public final static int    c_w_06                      = 20014;
    public final static int    c_w_07                      = 20005;
    public final static int    c_w_08                      = 20046;
    public final static int    c_w_09                      = 20038;
    public final static int    c_w_10                      = 20009;
    public final static int    c_w_11                      = 20026;
    public final static int    c_w_12                      = 20001;
    public final static int    c_w_13                      = 20027;
    public final static int    c_w_14                      = 20007;
    public final static int    c_w_15                      = 20033;
    public final static int    c_w_16                      = 20002;
    public final static int    c_w_17                      = 20028;
    public final static int    c_w_18                      = 20034;
    public final static int    c_w_19                      = 20004;
    public final static int    c_w_20                      = 20003;
    public final static int    c_w_21                      = 20011;
    public final static int    c_w_22                      = 20030;
    public final static int    c_w_23                      = 20031;
    public final static int    c_w_24                      = 20006;
    public final static int    c_w_25                      = 20008;
    public final static int    c_w_26                      = 20029;
    public final static int    c_w_27                      = 20044;
    public final static int    c_w_28                      = 20013;
    public final static int    c_w_29                      = 20032;
    public final static int    c_w_30                      = 20010;
    public final static int    c_w_31                      = 20012;
    public final static int    c_w_32                      = 20015;
    public final static int    c_w_33                      = 20043;
    public final static int    c_w_34                      = 20020;
    public final static int    c_w_35                      = 20016;
    public final static int    c_w_36                      = 20040;
    public final static int    c_w_37                      = 20035;
    public final static int    c_w_38                      = 20047;
    public final static int    c_w_39                      = 20041;
    public final static int    c_w_40                      = 20017;
    public final static int    c_w_41                      = 20036;
    public final static int    c_w_42                      = 20018;
    public final static int    c_w_43                      = 20019;
    public final static int    c_w_44                      = 20049;
    public final static int    c_w_45                      = 20042;
    public final static int    c_w_46                      = 20021;
    public final static int    c_w_47                      = 20022;
    public final static int    c_w_48                      = 20023;
    public final static int    c_w_49                      = 20048;
    /**
     * c_w_50 takes 20024, which completes the 20000 to 20049 permutation. The next unused number
     * below the c_h_ block at 20200 is therefore 20050.
     */
    public final static int    c_w_50                      = 20024;
    
    /**
     * The ten c_h_ entries fill 20200 to 20209 in declaration order, but their suffixes run 04,
     * 01, 03, 05, 07, 08, 09, 10, 06, 11 and there is no c_h_02. i_h_face_ entries at 2800 to 2809
     * follow exactly the same suffix order, so c_h_04 and i_h_face_04 are each the first of their
     * block.
     */
    public final static int    c_h_04                      = 20200;
    public final static int    c_h_01                      = 20201;
    public final static int    c_h_03                      = 20202;
    public final static int    c_h_05                      = 20203;
    public final static int    c_h_07                      = 20204;
    public final static int    c_h_08                      = 20205;
    public final static int    c_h_09                      = 20206;
    public final static int    c_h_10                      = 20207;
    public final static int    c_h_06                      = 20208;
    public final static int    c_h_11                      = 20209;

    /**
     * The four c_e_ entries are contiguous at 20400 to 20403, so c_e_n equals 20399 + n. There are
     * also four enemy image sets, i_e01 to i_e04.
     */
    public final static int    c_e_01                      = 20400;
    public final static int    c_e_02                      = 20401;
    public final static int    c_e_03                      = 20402;
    public final static int    c_e_04                      = 20403;

    /**
     * The fifty i_c_bikini_ entries are contiguous with their suffixes in step, so i_c_bikini_n
     * equals 199 + n. For example, i_c_bikini_01 is 200 and i_c_bikini_50 is 249. Numbers 200 to
     * 202 are also file_game_ identifiers.
     */
    public final static int    i_c_bikini_01                      = 200;
    public final static int    i_c_bikini_02                      = 201;
    public final static int    i_c_bikini_03                      = 202;
    public final static int    i_c_bikini_04                      = 203;
    public final static int    i_c_bikini_05                      = 204;
    public final static int    i_c_bikini_06                      = 205;
    public final static int    i_c_bikini_07                      = 206;
    public final static int    i_c_bikini_08                      = 207;
    public final static int    i_c_bikini_09                      = 208;
    public final static int    i_c_bikini_10                      = 209;
    public final static int    i_c_bikini_11                      = 210;
    public final static int    i_c_bikini_12                      = 211;
    public final static int    i_c_bikini_13                      = 212;
    public final static int    i_c_bikini_14                      = 213;
    public final static int    i_c_bikini_15                      = 214;
    public final static int    i_c_bikini_16                      = 215;
    public final static int    i_c_bikini_17                      = 216;
    public final static int    i_c_bikini_18                      = 217;
    public final static int    i_c_bikini_19                      = 218;
    public final static int    i_c_bikini_20                      = 219;
    public final static int    i_c_bikini_21                      = 220;
    public final static int    i_c_bikini_22                      = 221;
    public final static int    i_c_bikini_23                      = 222;
    public final static int    i_c_bikini_24                      = 223;
    public final static int    i_c_bikini_25                      = 224;
    public final static int    i_c_bikini_26                      = 225;
    public final static int    i_c_bikini_27                      = 226;
    public final static int    i_c_bikini_28                      = 227;
    public final static int    i_c_bikini_29                      = 228;
    public final static int    i_c_bikini_30                      = 229;
    public final static int    i_c_bikini_31                      = 230;
    public final static int    i_c_bikini_32                      = 231;
    public final static int    i_c_bikini_33                      = 232;
    public final static int    i_c_bikini_34                      = 233;
    public final static int    i_c_bikini_35                      = 234;
    public final static int    i_c_bikini_36                      = 235;
    public final static int    i_c_bikini_37                      = 236;
    public final static int    i_c_bikini_38                      = 237;
    public final static int    i_c_bikini_39                      = 238;
    public final static int    i_c_bikini_40                      = 239;
    public final static int    i_c_bikini_41                      = 240;
    public final static int    i_c_bikini_42                      = 241;
    public final static int    i_c_bikini_43                      = 242;
    public final static int    i_c_bikini_44                      = 243;
    public final static int    i_c_bikini_45                      = 244;
    public final static int    i_c_bikini_46                      = 245;
    public final static int    i_c_bikini_47                      = 246;
    public final static int    i_c_bikini_48                      = 247;
    public final static int    i_c_bikini_49                      = 248;
    public final static int    i_c_bikini_50                      = 249;
    /**
     * i_char_01 to i_char_50 are contiguous and in suffix order, so i_char_n equals 3399 + n. For
     * example, i_char_07 is 3406 and i_char_50 is 3449. A caller can compute an entry from an
     * index of 1 to 50 here, which does not work for the c_w_ block.
     */
    public final static int    i_char_01                   = 3400;
    public final static int    i_char_02                   = 3401;
    public final static int    i_char_03                   = 3402;
    public final static int    i_char_04                   = 3403;
    public final static int    i_char_05                   = 3404;
    public final static int    i_char_06                   = 3405;
    public final static int    i_char_07                   = 3406;
    public final static int    i_char_08                   = 3407;
    public final static int    i_char_09                   = 3408;
    public final static int    i_char_10                   = 3409;
    public final static int    i_char_11                   = 3410;
    public final static int    i_char_12                   = 3411;
    public final static int    i_char_13                   = 3412;
    public final static int    i_char_14                   = 3413;
    public final static int    i_char_15                   = 3414;
    public final static int    i_char_16                   = 3415;
    public final static int    i_char_17                   = 3416;
    public final static int    i_char_18                   = 3417;
    public final static int    i_char_19                   = 3418;
    public final static int    i_char_20                   = 3419;
    public final static int    i_char_21                   = 3420;
    public final static int    i_char_22                   = 3421;
    public final static int    i_char_23                   = 3422;
    public final static int    i_char_24                   = 3423;
    public final static int    i_char_25                   = 3424;
    public final static int    i_char_26                   = 3425;
    public final static int    i_char_27                   = 3426;
    public final static int    i_char_28                   = 3427;
    public final static int    i_char_29                   = 3428;
    public final static int    i_char_30                   = 3429;
    public final static int    i_char_31                   = 3430;
    public final static int    i_char_32                   = 3431;
    public final static int    i_char_33                   = 3432;
    public final static int    i_char_34                   = 3433;
    public final static int    i_char_35                   = 3434;
    public final static int    i_char_36                   = 3435;
    public final static int    i_char_37                   = 3436;
    public final static int    i_char_38                   = 3437;
    public final static int    i_char_39                   = 3438;
    public final static int    i_char_40                   = 3439;
    public final static int    i_char_41                   = 3440;
    public final static int    i_char_42                   = 3441;
    public final static int    i_char_43                   = 3442;
    public final static int    i_char_44                   = 3443;
    public final static int    i_char_45                   = 3444;
    public final static int    i_char_46                   = 3445;
    public final static int    i_char_47                   = 3446;
    public final static int    i_char_48                   = 3447;
    public final static int    i_char_49                   = 3448;
    public final static int    i_char_50                   = 3449;
    /**
     * i_char_hero_01 to i_char_hero_09 fill 3600 to 3608, so i_char_hero_n equals 3599 + n. There
     * are nine of these, compared with ten c_h_ entries and eleven i_hNN image sets. A hero index
     * above 9 has no i_char_hero_ constant.
     */
    public final static int    i_char_hero_01              = 3600;
    public final static int    i_char_hero_02              = 3601;
    public final static int    i_char_hero_03              = 3602;
    public final static int    i_char_hero_04              = 3603;
    public final static int    i_char_hero_05              = 3604;
    public final static int    i_char_hero_06              = 3605;
    public final static int    i_char_hero_07              = 3606;
    public final static int    i_char_hero_08              = 3607;
    public final static int    i_char_hero_09              = 3608;
    
    /**
     * Three contiguous images at 600 to 602. The comment on i_vs_baord describes it as the board
     * version that includes the vs badge and the VSBattle mark.
     */
    public final static int    i_txt_success               = 600;
    public final static int    i_txt_fail                  = 601;
    public final static int    i_vs_baord                  = 602;  // vs뱃지 + VSBattle이 들어있는 버전의 상황판
    
    /**
     * The title images use 5200 to 5204. 5202 is taken by i_pressanikey, which is declared
     * separately below, so the block has no real gap at 5202.
     */
    public final static int    i_title_man                  = 5200;
    public final static int    i_title_woman                = 5201;
    public final static int    i_title_back_gostop          = 5203;
    public final static int    i_title_logo_gostop          = 5204;
    
    /**
     * Fills 5202, the number skipped between i_title_woman (5201) and i_title_back_gostop (5203).
     */
    public final static int    i_pressanikey   = 5202;

    /**
     * The button images form one block from 1000 to 1012, but it is declared in two places. 1002
     * and 1003 are declared here, and 1000, 1001 and 1004 to 1012 in the "각종 버튼들" group below.
     * When adding a button, check both places before choosing 1013.
     */
    public final static int    i_btn_comm                    = 1002; // 일반적인 버튼
    public final static int    i_btn_mainmenu_bottom         = 1003;

    /**
     * Company logo at 5400. The adult icon at 5401, declared among the buttons, is the only other
     * entry in this 5400 block.
     */
    public final static int    i_logo_company                    = 5400;
    // 각종 버튼들..
    public final static int    i_btn_return                  = 1000; // 되돌아가기 
    public final static int    i_btn_shop_plus               = 1001; // 상점 충전 버튼
    public final static int    i_btn_small_x                 = 1004; // x버튼 보통
    public final static int    i_btn_back                    = 1005; // 되돌아가기 < 
    public final static int    i_btn_mainmenu                = 1006; // 메인메뉴로 -> 표시로 되돌아가는것
    public final static int    i_btn_char_change             = 1007;
    public final static int    i_btn_hero_select_buy         = 1008; // 구매
    public final static int    i_btn_eventgame               = 1009; // 이벤트게임
    public final static int    i_btn_light_x                 = 1010; // x버튼 키
    public final static int    i_btn_light_left              = 1011; // 좌측버튼 
    public final static int    i_btn_reward                  = 1012; 
    /**
     * Declared among the buttons, but its value 5401 belongs to the logo block that starts at
     * 5400. i_cursor_finger on the next line is likewise outside the button range: 1202 belongs to
     * the icon block that starts at 1200.
     */
    public final static int    i_adult_icon                  = 5401;
    public final static int    i_cursor_finger               = 1202;

    /**
     * The icon block runs from 1200 to 1210, and 1202 is supplied by i_cursor_finger above.
     * Together they fill 1200 to 1210 with no gap.
     */
    public final static int    i_icon_works                  = 1200;
    public final static int    i_icon_complete               = 1201;
    public final static int    i_star_icon_yellow            = 1203;
    public final static int    i_rank_icon_1                 = 1204;
    public final static int    i_icon_question_balloon       = 1205;
    public final static int    i_icon_sale                   = 1206;
    public final static int    i_item_popup                  = 1207;
    public final static int    i_item_obj                    = 1208;
    public final static int    i_item_gold                   = 1209;
    public final static int    i_item_play_clr               = 1210;
    // 휘장에 대한 것들
    public final static int    i_txt_skip                    = 1400;
    public final static int    i_ttxt_gift                   = 1401;
    public final static int    i_ttxt_rank                   = 1402;
    public final static int    i_help_rill15                 = 1403;
    public final static int    i_text_slotroom               = 1404;
    public final static int    i_text_slotgirl               = 1405;
    public final static int    i_help_rill15_battle          = 1406;
    public final static int    i_help_rill15_jp              = 1407; // 일본어 슬롯룰 
    public final static int    i_help_rill15_battle_jp       = 1408; // 일본어 배틀 슬롯룰 

    // 이펙트
    public final static int    i_eff_light_paticle_largy     = 1600;
    public final static int    i_eff_light_paticle_middle    = 1601;
    public final static int    i_eff_spatter_star            = 1602;
    public final static int    i_eff_spot_light_red          = 1603;
    public final static int    i_eff_dirty_1                 = 1604;
    public final static int    i_eff_hax_frame_red           = 1605;
    public final static int    i_eff_lightning_1             = 1606;
    public final static int    i_eff_shock_1                 = 1607;
    public final static int    i_eff_backlight               = 1608;
    public final static int    i_eff_tear                    = 1609;
    public final static int    i_eff_lightbeam               = 1610;
    public final static int    i_level_txt_levelup           = 1611;
    public final static int    i_level_txt_lv                = 1612;
    /**
     * 1614 is the first number after the 1613 that i_slot_light_spot holds, declared elsewhere.
     */
    public final static int    i_vs03                        = 1614;
    public final static int    i_gold_coin_rotate            = 1615;
    public final static int    i_map_treasurebox2_lock       = 1616;

    // 각종 텍스트 및 버튼들.
    public final static int    i_common_interface            = 4400;
    public final static int    i_ui_option_frame             = 4401;
    public final static int    i_shell_rect                  = 4402;
    public final static int    i_arrow_horz_yellow           = 4403;
    public final static int    i_popup_warn                  = 4404;
    public final static int    i_key_rock                    = 4405;
    
    public final static int    i_speech_next_mark            = 4406;
    public final static int    i_speech_balloon              = 4407;
    public final static int    i_order_dot                   = 4409;
    public final static int    i_display_line_notice         = 4410;
    public final static int    i_arrow_left_light_sm         = 4411;
    public final static int    i_light_line_horz             = 4412;
    public final static int    i_icon_level_star             = 4413;
    public final static int    i_eff_circle_thin             = 4416;
    public final static int    i_clear_stage_baloon          = 4417;
    public final static int    i_entergame_popup         = 4418;
    public final static int    i_entergame_popup_obj      = 4419;
    public final static int    i_finger_icon                 = 4420;
    /**
     * Three diamond icons at 4421 to 4423. The Korean notes mark them as the pz version, medium
     * and small.
     */
    public final static int    i_pz_ui_icon_dia              = 4421; //pz 아이콘 다이아 
    public final static int    i_icon_dia_mid                = 4422; //아이콘 다이아 미디움 
    public final static int    i_icon_dia_sm                = 4423; //아이콘 다이아 스몰 
    public final static int    i_item_check_circle                = 4424;
    public final static int    i_item_check_num                = 4425;
    public final static int    i_item_check_num_sm                = 4426;
    /**
     * Four list bars at 4427 to 4430 for the event, game, hero and solo selections, as their notes
     * say.
     */
    public final static int    i_listbar_event_select                = 4427; //이벤트 select
    public final static int    i_listbar_game_select                 = 4428; //게임 선택 
    public final static int    i_listbar_hero_select                 = 4429; //히어로 선택
    public final static int    i_listbar_solo_select                 = 4430; //싱글 
    public final static int    i_mark_skin_brown                  = 4431;
    public final static int    i_mode_bottom                           = 4432;
    public final static int    i_npc_picture_frame                   = 4433; // npc사진액자
    public final static int    i_popup_gamemenu                   = 4434;
    public final static int    i_popup_gamemenu_obj           = 4435;
    public final static int    i_popup_messagebox             = 4436;
    public final static int    i_popup_messagebox_obj       = 4437;
    public final static int    i_pz_ui_topboard             = 4438;
    public final static int    i_ribbon_event_comp          = 4439;
    public final static int    i_title_bandbar               = 4440; 
    public final static int    i_txt_btn_comm                = 4441; 
    public final static int    i_txt_btn_comm_en             = 4442; 
    /**
     * 4466 is out of step with its neighbours. It pairs with i_txt_btn_comm (4441) and
     * i_txt_btn_comm_en (4442) as a third language version, but takes the number after
     * i_fb_btn_login (4465) because 4443 was already in use.
     */
    public final static int    i_txt_btn_comm_ja             = 4466; 
    public final static int    i_wood_common_listbar         = 4443;
    public final static int    i_wood_common_popup           = 4444;
    public final static int    i_works_gage                  = 4445;
    public final static int    i_works_gage_frame            = 4446;
    public final static int    i_black_rect_small_trans      = 4447;
    public final static int    i_mark_book_blue               = 4448;
    public final static int    i_item_rect_frame             = 4449; // 아이탬 프레임용 
    public final static int    i_stamp_red                   = 4450;
    public final static int    i_lock_icon_sm                = 4451;
    public final static int    i_pz_icon_star                = 4452;
    public final static int    i_ui_heart_frame             = 4453; // 하트가 있는 프레임.미션 프레임용
    public final static int    i_card_mark                   = 4454;
    public final static int    i_album_bottom                   = 4455;
    public final static int    i_black_rect_middle_trans      = 4456; // 검정판
    public final static int    i_blue_popup_virt                  = 4457;
    public final static int    i_wood_bottom                  = 4458;
    public final static int    i_not_enter_icon                  = 4459; //입장 불가(!)
    public final static int    i_drop_blue                  = 4460; //물방울
    public final static int    i_popup_rank_obj                  = 4461;
    public final static int    i_rank_popup_main                  = 4462;
    public final static int    i_rank_popup_play                  = 4463;
    public final static int    i_rank_popup_main_obj                  = 4464;
    /**
     * 4465 was the last number used in the common interface block before i_txt_btn_comm_ja took
     * 4466.
     */
    public final static int    i_fb_btn_login                  = 4465;
    // 스크롤바
    public final static int    i_slidebar_virt               = 5600;
    
    // 세로형 프레임들...
    public final static int    i_ui_pannel_upper            = 4408;
    /**
     * Fills 4414 in the common interface block. The note places it at the top left, where money
     * and diamonds are shown.
     */
    public final static int    i_ui_chip_frame_menu         = 4414; // 왼쪽 상단 머니와 다이아 나오는 곳 
    // 메인 화면
    public final static int    i_board_mainmenu  = 4415;
    
    // 알림판(메세지를 보여주는 곳에 대한 이미지들)
    
    public final static int    i_reward_popup                      = 401;
    
    //포커 보관함용 스프라이트.
    public final static int    i_card_poker                     = 4000;
    public final static int    i_card_poker_middle              = 4001;
    public final static int    i_bat_ui_straight              = 4002;
    public final static int    i_bat_number_light              = 4003;
    public final static int    i_bat_boubleup              = 4004;
    public final static int    i_play_card_shadow              = 4005;
    public final static int    i_play_card_shadow_middle              = 4006;

    /**
     * 800 and 801 are also voc_cute_good_p1 and voc_cute_good_p2. An image identifier and a voice
     * identifier can hold the same number, so the resource kind must come from the caller.
     */
    public final static int    i_emot_balloon                 = 800;
    public final static int    i_emot_face                    = 801;

    /**
     * Together with i_slot_body below, these fill 1800 to 1803. The note on 1803 marks it as the
     * background for normal icons.
     */
    public final static int    i_slot_leber                     = 1801;
    public final static int    i_slot_leber_arrow               = 1802;
    public final static int    i_slot_icon_box                  = 1803; // 일반형 아이콘용 배경

    /**
     * 1800 is the lowest number in the slot machine block; the lever images above continue from
     * 1801.
     */
    public final static int    i_slot_body                       = 1800;

    /**
     * The slot symbol images fill 4678 to 4686 but are declared out of numeric order. For example,
     * i_slot_icon_sm_1 (4684) comes first while i_slot_icon_1 is 4678. Find the largest value
     * before adding a symbol.
     */
    public final static int    i_slot_icon_sm_1=4684;
    public final static int    i_slot_icon_1 =4678;
    public final static int    i_slot_icon_1_sm=4681;
    public final static int    i_slot_icon_1_2=4679;
    public final static int    i_slot_icon_1_sm_2=4682;
    public final static int    i_slot_icon_wild_3=4680;
    public final static int    i_slot_icon_wild_3_sm=4683;
    public final static int    i_slot_icon_1_65=4685;
    public final static int    i_slot_icon_1_50=4686;

    /**
     * Each large slot line and line sign has a separate _sm image. The small ones sit in the 4658
     * to 4668 run, not next to their large versions: i_slot_line_1 is 4615 and i_slot_line_1_sm is
     * 4658.
     */
    public final static int i_slot_line_1 =4615;
    public final static int i_slot_line_1_sm =4658;
    public final static int i_slot_line_sign_1 =4620;
    public final static int i_slot_line_sign_1_sm =4664;

    /**
     * The scene image i_scene_waterdrop is placed here in the source, but its value is 4643,
     * beside the slot effect texts in numbering, not next to the bonus icon at 4613.
     */
    public final static int i_slot_icon_bonus_2 =4613;
    public final static int i_scene_waterdrop =4643;

    /**
     * The large and small scatter images are 4614 and 4661, 47 apart, following the same split
     * between large and small numbering as the lines above.
     */
    public final static int i_slot_scatter_fire =4614;
    public final static int i_slot_scatter_fire_sm =4661;
    /**
     * The result popup at 4675 and its two rectangles at 4676 and 4677 are contiguous, but
     * declared with the popup last.
     */
    public final static int i_slot_result_rect =4676;
    public final static int i_slot_result_big_rect =4677;
    public final static int i_popup_result_slot =4675;
    
    public final static int i_slot_result_rect_sign =4633;
    public final static int i_slot_ok_rect =4616;
    public final static int i_slot_ok_rect_sm =4668;
    public final static int i_slot_ok_back =4618;
    public final static int i_slot_ok_back_sm =4659;
    /**
     * The play rectangles are listed in one place, but their numbers are spread across 4607 to
     * 4665. Each _sm entry again comes from the block of small images.
     */
    public final static int i_play_treasurebox =4608;    
    public final static int i_play_slot_rect =4607;    
    public final static int i_play_slot_rect_sm =4663;    
    public final static int i_play_slot_rect_back =4619;    
    public final static int i_play_slot_rect_back_sm =4665;    
    /**
     * Together with every other slot image from here to i_playbtn_ranking, this block uses each
     * number from 4600 to 4701 exactly once, so the next free slot image number is 4702. The full
     * board versions 4687 and 4688 were added after the solo board at 4653, so they sit near the
     * top of the range.
     */
    public final static int i_play_slot_board =4600;
    public final static int i_play_slot_board_solo =4653;
    public final static int i_play_slot_board_full = 4687;
    public final static int i_play_slot_board_solo_full = 4688;
    
    /**
     * The light arrows are scattered across 4629 to 4632 for the large ones and 4652 to 4656 for
     * the small ones and the back, while the auto-off image takes 4642.
     */
    public final static int i_slot_auto_off =4642;
    public final static int i_slot_light_arrow =4630;
    public final static int i_slot_light_left =4629;
    public final static int i_slot_light_left_small =4654;
    public final static int i_slot_light_arrow_right =4632;
    public final static int i_slot_light_arrow_yell =4631;
    public final static int i_slot_light_arrow_small =4655;
    public final static int i_slot_light_arrow_back =4652;
    public final static int i_slot_light_arrow_yell_small =4656;
    
    /**
     * The play buttons fill 4601 to 4612 apart from the images in between. The double and nothanks
     * buttons have Japanese versions at 4698 and 4699, near the top of the slot block and far from
     * their 4609 and 4610 counterparts.
     */
    public final static int i_play_btn_line_up =4602;
    public final static int i_play_btn_max_up =4601;
    public final static int i_play_btn_free_up =4605;
    public final static int i_play_btn_spin_up =4604;
    public final static int i_play_btn_bat_left_up =4603;
    public final static int i_play_btn_double =4609;
    public final static int i_play_btn_double_jap =4698;
    public final static int i_play_btn_nothanks =4610;
    public final static int i_play_btn_nothanks_jap =4699;    
    public final static int i_play_btn_clear =4611;    
    public final static int i_play_btn_exit =4612;    

    /**
     * Three contiguous slot buttons at 4622 to 4624.
     */
    public final static int i_btn_slot_buy =4622;
    public final static int i_btn_slot_close =4623;
    public final static int i_btn_slot_question =4624;

    /**
     * The large fill is 4621 and the small fill 4662, the same large/small split as the other slot
     * images.
     */
    public final static int i_play_slot_fill_blue =4621;
    public final static int i_play_slot_fill_blue_sm =4662;
    public final static int i_play_cardboard =4606;
    
    /**
     * The rotate and shine effects are 4625 and 4626 for the large versions and 4666 and 4667 for
     * the small ones.
     */
    public final static int i_slot_eff_rotate =4625;
    public final static int i_slot_eff_rotate_sm =4666;
    public final static int i_slot_eff_shine =4626;
    public final static int i_slot_eff_shine_sm =4667;
    public final static int i_play_countboard =4617;

    /**
     * 4628 is the spin bottom image. The next number, 4629, is i_slot_light_left above.
     */
    public final static int i_slot_spin_bottm                = 4628;
    
    /**
     * The score board has a Korean version at 4693, near the top of the slot range, and not beside
     * 4627.
     */
    public final static int i_play_scoreboard                = 4627;
    public final static int i_play_scoreboard_ko                = 4693;
    /**
     * The number fonts use every number from 4200 to 4227 once, so the next free font number is
     * 4228. The _ko and _ja versions were added after the base fonts: i_number_money is 4208 and
     * i_number_money_ja is 4227.
     */
    public final static int i_number_gamescore                = 4209;
    public final static int i_number_money                = 4208;
    public final static int i_number_money_ja                = 4227;
    public final static int i_number_money_mid                = 4210;
    public final static int i_number_lv                = 4206;
    public final static int i_number_scope                = 4207;
    public final static int i_number_big_light                = 4211;
    /**
     * Each _ko font is declared right after its base font, but its number comes from the later
     * 4219 to 4224 run. For example, i_number_big_light is 4211 and its Korean version is 4222.
     */
    public final static int i_number_big_light_ko                = 4222;
    public final static int i_number_middle_light                = 4212;
    public final static int i_number_middle_light_ko                = 4223;
    public final static int i_number_wild_white                =4213;
    public final static int i_number_wild_white_middle                =4215;
    public final static int i_number_gold_middle                =4214;
    public final static int i_number_chip_micro                =4216;
    public final static int i_number_chip_middle                =4203;
    public final static int i_number_chip_middle_ko                =4220;
    public final static int i_number_chip_small                =4202;
    public final static int i_number_chip_small_ko                =4219;
    /**
     * 4200 and 4201 are the lowest numbers in the font block. The Korean version of the aura font
     * is 4221.
     */
    public final static int i_number_yellow_small                = 4200;
    public final static int i_number_yellow_aura                 = 4201;
    public final static int i_number_slotroom                  = 4217;
    public final static int i_number_yellow_aura_ko                 = 4221;
    public final static int i_number_sale                         = 4218;
    public final static int i_number_digit_red                = 4204;
    public final static int i_number_digit_yellow                = 4205;
    public final static int i_number_digit_yellow_ko                = 4224;
    /**
     * The two jackpot fonts at 4225 and 4226 come just before the Japanese money font at 4227,
     * which closes the block.
     */
    public final static int i_number_jackpot                = 4225;
    public final static int i_number_jackpot_sm                = 4226;

    /**
     * The black chips take 4638 and 4639, inside the slot range. i_slot_light_spot, declared
     * between them and the jackpot text, is 1613 and belongs to the effect block at 1600, not to
     * the slot range.
     */
    public final static int i_chip_black_middle                 = 4639;
    public final static int i_chip_black_small                 = 4638;
    public final static int i_slot_light_spot                 = 1613;
    /**
     * The jackpot texts are 4694 for the large one and 4696 for the small one. 4695 between them
     * is i_txt_eff_jackpot_won, declared further down.
     */
    public final static int i_jackpot_txt                 = 4694;
    public final static int i_jackpot_txt_sm                 = 4696;

    // 공용
    public final static int i_payout_toggle_arrow                 = 4670;
    public final static int i_play_payboard_battle                 = 4671;
    public final static int i_play_payboard_solo                 = 4672;
    public final static int i_paynum_white_mid                 = 4673;
    public final static int i_paynum_white_sm                 = 4674;
    public final static int i_paynum_white_mid_ko                 = 4691;
    public final static int i_paynum_white_sm_ko                 = 4692;
    public final static int i_paynum_wildx2                 = 4689;
    public final static int i_paynum_wildx2_ko                 = 4690;
    /**
     * The "total" effect text has four language or size versions at 4644, 4646, 4701 and 4657.
     * Only the base one has no suffix, and its Japanese version 4701 is the highest number in the
     * slot block.
     */
    public final static int i_txt_eff_total_big                 = 4644;
    public final static int i_txt_eff_total_big_en                 = 4646;
    public final static int i_txt_eff_total_big_jp                 = 4701;
    public final static int i_txt_eff_total_big_small_en                 = 4657;
    
    /**
     * The win and result effect texts take 4634 to 4637, and "none" is 4645. Their English
     * versions come one or two numbers later (4647), and the Japanese version is near the top of
     * the range (4700).
     */
    public final static int i_txt_eff_bigwin                 = 4634;
    public final static int i_txt_eff_megawin                 = 4635;
    public final static int i_txt_eff_free                 = 4637;
    public final static int i_txt_eff_mission                 = 4636;
    public final static int i_txt_eff_none                 = 4645;
    public final static int i_txt_eff_none_en                 = 4647;
    public final static int i_txt_eff_none_jp                 = 4700;
    public final static int i_txt_eff_jackpot_won                 = 4695;
    
    /**
     * The mission frame is 4641, beside i_slot_icon_mission (4640), although the icon is declared
     * later.
     */
    public final static int i_play_mission_frame                 = 4641;
    public final static int i_slot_icon_bonus_2_sm                 = 4660;
    
    /**
     * Two contiguous slot popup texts at 4648 and 4649.
     */
    public final static int i_play_popup_chipgain                 = 4648;
    public final static int i_play_txt_win                 = 4649;
    
    /**
     * The hero change button and hero rectangle are 4650 and 4651. The slot mission icon and the
     * first skill icon, declared with them, are 4640 and 4669.
     */
    public final static int i_playbtn_hero_change                 = 4650;
    public final static int i_playui_herorect                 = 4651;
    public final static int i_slot_icon_mission                 = 4640;
    public final static int i_skill_icon_1                 = 4669;

    /**
     * 4697 is the ranking play button, just below the two Japanese buttons at 4698 and 4699.
     */
    public final static int i_playbtn_ranking                 = 4697;



    /**
     * Each of c01 to c17 and c19 to c20 has seven image numbers: body, then normal, smile, cry,
     * shame, excite and arouse faces. Within a run, a character's body is the start number plus 7
     * times its position. For example, c03 is 2000 + 7*2 = 2014.
     */
    public final static int    i_c01_body                         = 2000;
    public final static int    i_c01_face_normal                 = 2001;
    public final static int    i_c01_face_smile                   = 2002;
    public final static int    i_c01_face_cry                   = 2003;
    public final static int    i_c01_face_shame                   = 2004;
    public final static int    i_c01_face_excite                   = 2005;
    public final static int    i_c01_face_arouse                   = 2006;

    public final static int    i_c02_body                   = 2007;
    public final static int    i_c02_face_normal                 = 2008;
    public final static int    i_c02_face_smile             = 2009;
    public final static int    i_c02_face_cry                   = 2010;
    public final static int    i_c02_face_shame                   = 2011;
    public final static int    i_c02_face_excite                   = 2012;
    public final static int    i_c02_face_arouse                   = 2013;

    public final static int    i_c03_body                   = 2014;
    public final static int    i_c03_face_normal                 = 2015;
    public final static int    i_c03_face_smile              = 2016;
    public final static int    i_c03_face_cry                   = 2017;
    public final static int    i_c03_face_shame                   = 2018;
    public final static int    i_c03_face_excite                   = 2019;
    public final static int    i_c03_face_arouse                   = 2020;

    public final static int    i_c04_body                   = 2021;
    public final static int    i_c04_face_normal                 = 2022;
    public final static int    i_c04_face_smile                 = 2023;
    public final static int    i_c04_face_cry                   = 2024;
    public final static int    i_c04_face_shame                   = 2025;
    public final static int    i_c04_face_excite                   = 2026;
    public final static int    i_c04_face_arouse                   = 2027;

    public final static int    i_c05_body                   = 2028;
    public final static int    i_c05_face_normal                 = 2029;
    public final static int    i_c05_face_smile                  = 2030;
    public final static int    i_c05_face_cry                   = 2031;
    public final static int    i_c05_face_shame                   = 2032;
    public final static int    i_c05_face_excite                 = 2033;
    public final static int    i_c05_face_arouse                 = 2034;

    public final static int    i_c06_body                   = 2035;
    public final static int    i_c06_face_normal                 = 2036;
    public final static int    i_c06_face_smile                 = 2037;
    public final static int    i_c06_face_cry                   = 2038;
    public final static int    i_c06_face_shame                   = 2039;
    public final static int    i_c06_face_excite                 = 2040;
    public final static int    i_c06_face_arouse                 = 2041;

    public final static int    i_c07_body                   = 2042;
    public final static int    i_c07_face_normal                 = 2043;
    public final static int    i_c07_face_smile                  = 2044;
    public final static int    i_c07_face_cry                   = 2045;
    public final static int    i_c07_face_shame                   = 2046;
    public final static int    i_c07_face_excite                 = 2047;
    public final static int    i_c07_face_arouse                 = 2048;

    /**
     * c08 uses body_face_ in its face names, unlike its neighbours. Its numbers still follow the
     * seven-per-character pattern, from 2049 to 2055.
     */
    public final static int    i_c08_body                   = 2049;
    public final static int    i_c08_body_face_normal                 = 2050;
    public final static int    i_c08_body_face_smile                 = 2051;
    public final static int    i_c08_body_face_cry                   = 2052;
    public final static int    i_c08_body_face_shame                   = 2053;
    public final static int    i_c08_body_face_excite                   = 2054;
    public final static int    i_c08_body_face_arouse                   = 2055;

    public final static int    i_c09_body                   = 2056;
    public final static int    i_c09_face_normal                 = 2057;
    public final static int    i_c09_face_smile                 = 2058;
    public final static int    i_c09_face_cry                   = 2059;
    public final static int    i_c09_face_shame                   = 2060;
    public final static int    i_c09_face_excite                 = 2061;
    public final static int    i_c09_face_arouse                 = 2062;

    public final static int    i_c10_body                   = 2063;
    public final static int    i_c10_face_normal                 = 2064;
    public final static int    i_c10_face_smile                  = 2065;
    public final static int    i_c10_face_cry                   = 2066;
    public final static int    i_c10_face_shame                   = 2067;
    public final static int    i_c10_face_excite                 = 2068;
    public final static int    i_c10_face_arouse                 = 2069;

    public final static int    i_c11_body                   = 2070;
    public final static int    i_c11_face_normal                 = 2071;
    public final static int    i_c11_face_smile                  = 2072;
    public final static int    i_c11_face_cry                   = 2073;
    public final static int    i_c11_face_shame                   = 2074;
    public final static int    i_c11_face_excite                   = 2075;
    public final static int    i_c11_face_arouse                   = 2076;

    public final static int    i_c12_body                   = 2077;
    public final static int    i_c12_face_normal                 = 2078;
    public final static int    i_c12_face_smile                  = 2079;
    public final static int    i_c12_face_cry                   = 2080;
    public final static int    i_c12_face_shame                   = 2081;
    public final static int    i_c12_face_excite                   = 2082;
    public final static int    i_c12_face_arouse                   = 2083;

    public final static int    i_c13_body                   = 2084;
    public final static int    i_c13_face_normal                 = 2085;
    public final static int    i_c13_face_smile                 = 2086;
    public final static int    i_c13_face_cry                   = 2087;
    public final static int    i_c13_face_shame                   = 2088;
    public final static int    i_c13_face_excite                 = 2089;
    public final static int    i_c13_face_arouse                 = 2090;

    public final static int    i_c14_body                   = 2091;
    public final static int    i_c14_face_normal                 = 2092;
    public final static int    i_c14_face_smile                 = 2093;
    public final static int    i_c14_face_cry                   = 2094;
    public final static int    i_c14_face_shame                   = 2095;
    public final static int    i_c14_face_excite                 = 2096;
    public final static int    i_c14_face_arouse                 = 2097;

    public final static int    i_c15_body                   = 2098;
    public final static int    i_c15_face_normal                 = 2099;
    public final static int    i_c15_face_smile                 = 2100;
    public final static int    i_c15_face_cry                   = 2101;
    public final static int    i_c15_face_shame                   = 2102;
    public final static int    i_c15_face_excite                 = 2103;
    public final static int    i_c15_face_arouse                 = 2104;

    public final static int    i_c16_body                   = 2105;
    public final static int    i_c16_face_normal                 = 2106;
    public final static int    i_c16_face_smile                 = 2107;
    public final static int    i_c16_face_cry                   = 2108;
    public final static int    i_c16_face_shame                   = 2109;
    public final static int    i_c16_face_excite                 = 2110;
    public final static int    i_c16_face_arouse                 = 2111;

    public final static int    i_c17_body                   = 2112;
    public final static int    i_c17_face_normal                 = 2113;
    public final static int    i_c17_face_smile                  = 2114;
    public final static int    i_c17_face_cry                   = 2115;
    public final static int    i_c17_face_shame                   = 2116;
    public final static int    i_c17_face_excite                   = 2117;
    public final static int    i_c17_face_arouse                   = 2118;

    /**
     * c18 has six entries with no shame face, from 2119 to 2124. Because of this, c19 starts at
     * 2125 and not 2126, so the formula 2000 + 7*(n-1) gives the wrong result from c19 on.
     */
    public final static int    i_c18_body                   = 2119;
    public final static int    i_c18_face_normal                 = 2120;
    public final static int    i_c18_face_smile                  = 2121;
    public final static int    i_c18_face_cry                   = 2122;
    public final static int    i_c18_face_excite                   = 2123;
    public final static int    i_c18_face_arouse                   = 2124;

    public final static int    i_c19_body                   = 2125;
    public final static int    i_c19_face_normal                 = 2126;
    public final static int    i_c19_face_smile                 = 2127;
    public final static int    i_c19_face_cry                   = 2128;
    public final static int    i_c19_face_shame                   = 2129;
    public final static int    i_c19_face_excite                 = 2130;
    public final static int    i_c19_face_arouse                 = 2131;

    public final static int    i_c20_body                   = 2132;
    public final static int    i_c20_face_normal                 = 2133;
    public final static int    i_c20_face_smile                 = 2134;
    public final static int    i_c20_face_cry                   = 2135;
    public final static int    i_c20_face_shame                   = 2136;
    public final static int    i_c20_face_excite                   = 2137;
    public final static int    i_c20_face_arouse                   = 2138;

    /**
     * c21 starts a new run at 2200, not after c20's last number 2138. Within this run, c21 to c38
     * again take seven numbers each, so c38's body is 2200 + 7*17 = 2319.
     */
    public final static int    i_c21_body                   = 2200;
    public final static int    i_c21_face_normal                 = 2201;
    public final static int    i_c21_face_smile                 = 2202;
    public final static int    i_c21_face_cry                   = 2203;
    public final static int    i_c21_face_shame                   = 2204;
    public final static int    i_c21_face_excite                   = 2205;
    public final static int    i_c21_face_arouse                   = 2206;

    public final static int    i_c22_body                   = 2207;
    public final static int    i_c22_face_normal                 = 2208;
    public final static int    i_c22_face_smile                = 2209;
    public final static int    i_c22_face_cry                   = 2210;
    public final static int    i_c22_face_shame                   = 2211;
    public final static int    i_c22_face_excite                   = 2212;
    public final static int    i_c22_face_arouse                 = 2213;

    public final static int    i_c23_body                   = 2214;
    public final static int    i_c23_face_normal                 = 2215;
    public final static int    i_c23_face_smile                = 2216;
    public final static int    i_c23_face_cry                   = 2217;
    public final static int    i_c23_face_shame                   = 2218;
    public final static int    i_c23_face_excitepng                 = 2219;
    public final static int    i_c23_face_arouse                 = 2220;

    public final static int    i_c24_body                   = 2221;
    public final static int    i_c24_face_normal                 = 2222;
    public final static int    i_c24_face_smile                = 2223;
    public final static int    i_c24_face_cry                   = 2224;
    public final static int    i_c24_face_shame                   = 2225;
    public final static int    i_c24_face_excite                   = 2226;
    public final static int    i_c24_face_arouse                 = 2227;

    public final static int    i_c25_body                   = 2228;
    public final static int    i_c25_face_normal                 = 2229;
    public final static int    i_c25_face_smile                = 2230;
    public final static int    i_c25_face_cry                   = 2231;
    public final static int    i_c25_face_shame                   = 2232;
    public final static int    i_c25_face_excite                   = 2233;
    public final static int    i_c25_face_arouse                 = 2234;

    /**
     * c26's face names leave out face_. Its numbers still follow the seven-per-character pattern,
     * from 2235 to 2241.
     */
    public final static int    i_c26_body                   = 2235;
    public final static int    i_c26_normal                 = 2236;
    public final static int    i_c26_smile                = 2237;
    public final static int    i_c26_cry                   = 2238;
    public final static int    i_c26_shame                   = 2239;
    public final static int    i_c26_excite                   = 2240;
    public final static int    i_c26_arouse                 = 2241;

    public final static int    i_c27_body                   = 2242;
    public final static int    i_c27_face_normal                 = 2243;
    public final static int    i_c27_face_smile                 = 2244;
    public final static int    i_c27_face_cry                   = 2245;
    public final static int    i_c27_face_shame                   = 2246;
    public final static int    i_c27_face_excite                 = 2247;
    public final static int    i_c27_face_arouse                 = 2248;

    public final static int    i_c28_body                   = 2249;
    public final static int    i_c28_face_normal                 = 2250;
    public final static int    i_c28_face_smile                 = 2251;
    public final static int    i_c28_face_cry                   = 2252;
    public final static int    i_c28_face_shame                   = 2253;
    public final static int    i_c28_face_excite                 = 2254;
    public final static int    i_c28_face_arouse                 = 2255;

    public final static int    i_c29_body                   = 2256;
    public final static int    i_c29_face_normal                 = 2257;
    public final static int    i_c29_face_smile                 = 2258;
    public final static int    i_c29_face_cry                   = 2259;
    public final static int    i_c29_face_shame                   = 2260;
    public final static int    i_c29_face_excite                 = 2261;
    public final static int    i_c29_face_arouse                 = 2262;

    public final static int    i_c30_body                   = 2263;
    public final static int    i_c30_face_normal                 = 2264;
    public final static int    i_c30_face_smile                 = 2265;
    public final static int    i_c30_face_cry                   = 2266;
    public final static int    i_c30_face_shame                   = 2267;
    public final static int    i_c30_face_excite                 = 2268;
    public final static int    i_c30_face_arouse                 = 2269;

    public final static int    i_c31_body                   = 2270;
    public final static int    i_c31_face_normal                 = 2271;
    public final static int    i_c31_face_smile                 = 2272;
    public final static int    i_c31_face_cry                   = 2273;
    public final static int    i_c31_face_shame                   = 2274;
    public final static int    i_c31_face_excite                 = 2275;
    public final static int    i_c31_face_arouse                 = 2276;

    public final static int    i_c32_body                   = 2277;
    public final static int    i_c32_face_normal                 = 2278;
    public final static int    i_c32_face_smile                 = 2279;
    public final static int    i_c32_face_cry                   = 2280;
    public final static int    i_c32_face_shame                   = 2281;
    public final static int    i_c32_face_excite                 = 2282;
    public final static int    i_c32_face_arouse                 = 2283;

    public final static int    i_c33_body                   = 2284;
    public final static int    i_c33_face_normal                 = 2285;
    public final static int    i_c33_face_smile                 = 2286;
    public final static int    i_c33_face_cry                   = 2287;
    public final static int    i_c33_face_shame                   = 2288;
    public final static int    i_c33_face_excite                 = 2289;
    public final static int    i_c33_face_arouse                 = 2290;

    public final static int    i_c34_body                   = 2291;
    public final static int    i_c34_face_normal                 = 2292;
    public final static int    i_c34_face_smile                 = 2293;
    public final static int    i_c34_face_cry                   = 2294;
    public final static int    i_c34_face_shame                   = 2295;
    public final static int    i_c34_face_excite                 = 2296;
    public final static int    i_c34_face_arouse                 = 2297;

    public final static int    i_c35_body                   = 2298;
    public final static int    i_c35_face_normal                 = 2299;
    public final static int    i_c35_face_smile                 = 2300;
    public final static int    i_c35_face_cry                   = 2301;
    public final static int    i_c35_face_shame                   = 2302;
    public final static int    i_c35_face_excite                 = 2303;
    public final static int    i_c35_face_arouse                 = 2304;

    public final static int    i_c36_body                   = 2305;
    public final static int    i_c36_face_normal                 = 2306;
    public final static int    i_c36_face_smile                 = 2307;
    public final static int    i_c36_face_cry                   = 2308;
    public final static int    i_c36_face_shame                   = 2309;
    public final static int    i_c36_face_excite                 = 2310;
    public final static int    i_c36_face_arouse                 = 2311;

    public final static int    i_c37_body                   = 2312;
    public final static int    i_c37_face_normal                 = 2313;
    public final static int    i_c37_face_smile                 = 2314;
    public final static int    i_c37_face_cry                   = 2315;
    public final static int    i_c37_face_shame                   = 2316;
    public final static int    i_c37_face_excite                 = 2317;
    public final static int    i_c37_face_arouse                 = 2318;

    public final static int    i_c38_body                   = 2319;
    public final static int    i_c38_face_normal                 = 2320;
    public final static int    i_c38_face_smile                 = 2321;
    public final static int    i_c38_face_cry                   = 2322;
    public final static int    i_c38_face_shame                   = 2323;
    public final static int    i_c38_face_excite                 = 2324;
    public final static int    i_c38_face_arouse                 = 2325;

    /**
     * c39 starts another run at 2400 with five numbers per character. c39 to c41 use body, normal,
     * smile, cry and excite, while c42 to c50 use shame in place of excite. Both layouts give the
     * character's body as 2400 + 5*(n-39); for example c50 is 2455.
     */
    public final static int    i_c39_body                   = 2400;
    public final static int    i_c39_face_normal                 = 2401;
    public final static int    i_c39_face_smile                 = 2402;
    public final static int    i_c39_face_cry                   = 2403;
    public final static int    i_c39_face_excite                 = 2404;

    public final static int    i_c40_body                   = 2405;
    public final static int    i_c40_face_normal                 = 2406;
    public final static int    i_c40_face_smile                 = 2407;
    public final static int    i_c40_face_cry                   = 2408;
    public final static int    i_c40_face_excite                 = 2409;


    public final static int    i_c41_body                   = 2410;
    public final static int    i_c41_face_normal                 = 2411;
    public final static int    i_c41_face_smile                 = 2412;
    public final static int    i_c41_face_cry                   = 2413;
    public final static int    i_c41_face_excite                 = 2414;


    /**
     * From c42 on, the fifth entry is shame and not excite. Code that picks a face by its offset
     * from the body would therefore get a different face here than it does for c39 to c41.
     */
    public final static int    i_c42_body                   = 2415;
    public final static int    i_c42_face_normal                 = 2416;
    public final static int    i_c42_face_smile                 = 2417;
    public final static int    i_c42_face_cry                   = 2418;
    public final static int    i_c42_face_shame                   = 2419;


    public final static int    i_c43_body                   = 2420;
    public final static int    i_c43_face_normal                 = 2421;
    public final static int    i_c43_face_smile                  = 2422;
    public final static int    i_c43_face_cry                   = 2423;
    public final static int    i_c43_face_shame                   = 2424;

    public final static int    i_c44_body                   = 2425;
    public final static int    i_c44_face_normal                 = 2426;
    public final static int    i_c44_face_smile                  = 2427;
    public final static int    i_c44_face_cry                   = 2428;
    public final static int    i_c44_face_shame                   = 2429;

    public final static int    i_c45_body                   = 2430;
    public final static int    i_c45_face_normal                 = 2431;
    public final static int    i_c45_face_smile                  = 2432;
    public final static int    i_c45_face_cry                   = 2433;
    public final static int    i_c45_face_shame                   = 2434;

    public final static int    i_c46_body                   = 2435;
    public final static int    i_c46_face_normal                 = 2436;
    public final static int    i_c46_face_smile                  = 2437;
    public final static int    i_c46_face_cry                   = 2438;
    public final static int    i_c46_face_shame                   = 2439;

    public final static int    i_c47_body                   = 2440;
    public final static int    i_c47_face_normal                 = 2441;
    public final static int    i_c47_face_smile                  = 2442;
    public final static int    i_c47_face_cry                   = 2443;
    public final static int    i_c47_face_shame                   = 2444;

    public final static int    i_c48_body                   = 2445;
    public final static int    i_c48_face_normal                 = 2446;
    public final static int    i_c48_face_smile                  = 2447;
    public final static int    i_c48_face_cry                   = 2448;
    public final static int    i_c48_face_shame                   = 2449;

    public final static int    i_c49_body                   = 2450;
    public final static int    i_c49_face_normal                 = 2451;
    public final static int    i_c49_face_smile                  = 2452;
    public final static int    i_c49_face_cry                   = 2453;
    public final static int    i_c49_face_shame                   = 2454;
    
    
    public final static int    i_c50_body                   = 2455;
    public final static int    i_c50_face_normal                 = 2456;
    public final static int    i_c50_face_smile                  = 2457;
    public final static int    i_c50_face_cry                   = 2458;
    public final static int    i_c50_face_shame                   = 2459;

    // 히어로
    public final static int    i_h01_body                   = 2600;
    public final static int    i_h01_face_normal                 = 2601;
    public final static int    i_h01_face_smile                 = 2602;
    public final static int    i_h01_face_angry                 = 2603;
    public final static int    i_h01_hair                   = 2604;

    public final static int    i_h02_body                   = 2605;
    public final static int    i_h02_face_normal                 = 2606;
    public final static int    i_h02_face_smile                 = 2607;
    public final static int    i_h02_face_angry                 = 2608;
    public final static int    i_h02_hair                   = 2609;

    public final static int    i_h03_body                   = 2610;
    public final static int    i_h03_face_normal                 = 2611;
    public final static int    i_h03_face_smile                 = 2612;
    public final static int    i_h03_face_angry                 = 2613;
    public final static int    i_h03_hair                   = 2614;

    /**
     * From h04 on, there is no hair entry, so each hero takes four numbers. h04 starts at 2615
     * directly after h03's hair.
     */
    public final static int    i_h04_body                   = 2615;
    public final static int    i_h04_face_normal                 = 2616;
    public final static int    i_h04_face_smile                 = 2617;
    public final static int    i_h04_face_angry                 = 2618;

    public final static int    i_h05_body                   = 2619;
    public final static int    i_h05_face_normal                 = 2620;
    public final static int    i_h05_face_smile                 = 2621;
    public final static int    i_h05_face_angry                 = 2622;

    /**
     * h06's fourth entry is a cry face, not angry. Its four numbers run from 2623 to 2626.
     */
    public final static int    i_h06_body                   = 2623;
    public final static int    i_h06_face_normal                 = 2624;
    public final static int    i_h06_face_smile                 = 2625;
    public final static int    i_h06_face_cry                   = 2626;

    public final static int    i_h07_body                   = 2627;
    public final static int    i_h07_face_normal                 = 2628;
    public final static int    i_h07_face_smile                 = 2629;
    public final static int    i_h07_face_angry                 = 2630;

    public final static int    i_h08_body                   = 2631;
    public final static int    i_h08_face_normal                 = 2632;
    public final static int    i_h08_face_smile                 = 2633;
    public final static int    i_h08_face_angry                 = 2634;

    public final static int    i_h09_body                   = 2635;
    public final static int    i_h09_face_normal                 = 2636;
    public final static int    i_h09_face_smile                 = 2637;
    public final static int    i_h09_face_angry                 = 2638;

    /**
     * h10 has five entries, with a cry face and a grass face. This moves h11's body to 2644 rather
     * than 2643.
     */
    public final static int    i_h10_body                   = 2639;
    public final static int    i_h10_face_normal                 = 2640;
    public final static int    i_h10_face_smile                 = 2641;
    public final static int    i_h10_cry                   = 2642;
    public final static int    i_h10_face_grass                 = 2643;

    public final static int    i_h11_body                   = 2644;
    public final static int    i_h11_face_normal                 = 2645;
    public final static int    i_h11_face_smile                 = 2646;
    public final static int    i_h11_face_cry                   = 2647;

    /**
     * These ten face images list their suffixes in the same order as c_h_ (04, 01, 03, 05, 07, 08,
     * 09, 10, 06, 11). The offset from 2800 matches the offset of the same-suffix c_h_ entry from
     * 20200; for example, i_h_face_06 is 2808 and c_h_06 is 20208.
     */
    public final static int    i_h_face_04                  = 2800;
    public final static int    i_h_face_01                  = 2801;
    public final static int    i_h_face_03                  = 2802;
    public final static int    i_h_face_05                  = 2803;
    public final static int    i_h_face_07                  = 2804;
    public final static int    i_h_face_08                  = 2805;
    public final static int    i_h_face_09                  = 2806;
    public final static int    i_h_face_10                  = 2807;
    public final static int    i_h_face_06                  = 2808;
    public final static int    i_h_face_11                  = 2809;

    // 적
    public final static int    i_e01_body                   = 3000;
    public final static int    i_e01_face_normal                 = 3001;
    public final static int    i_e01_face_smile                 = 3002;
    public final static int    i_e01_face_angry                 = 3003;

    public final static int    i_e02_body                   = 3004;
    public final static int    i_e02_face_normal                 = 3005;
    public final static int    i_e02_face_smile                 = 3006;
    public final static int    i_e02_face_angry                 = 3007;

    public final static int    i_e03_body                   = 3008;
    public final static int    i_e03_face_normal                 = 3009;
    public final static int    i_e03_face_smile                 = 3010;
    public final static int    i_e03_face_angry                 = 3011;

    public final static int    i_e04_body                   = 3012;
    public final static int    i_e04_face_normal                 = 3013;
    public final static int    i_e04_face_smile                 = 3014;
    public final static int    i_e04_face_angry                 = 3015;


    // 사운드
    public static final int    snd_btn_move                  =0  ;
    public static final int    snd_btn_select                =1  ;
    public static final int    snd_warning                   =3  ;
    public static final int    snd_popup                     =4  ;
    public static final int    snd_my_order                  =5  ;


    public static final int    snd_card_up                   =6  ;
    public static final int    snd_card_take                 =7  ;
    /**
     * Fills 2, the gap between snd_btn_select (1) and snd_warning (3).
     */
    public static final int    snd_btn_out                   =2  ;
    public static final int    snd_game_popup                =8  ;
    public static final int    snd_eff_allthree              =9  ;
    public static final int    snd_eff_shake                 =10 ;
    public static final int    snd_mission_start             =11 ;
    public static final int    snd_eff_first_score           =12 ;
    public static final int    snd_eff_emergency             =13 ;
    public static final int    snd_attack_enemy              =14 ;
    public static final int    snd_slot_rotate               =15 ;
    public static final int    snd_slot_slow                 =16 ;
    public static final int    snd_slot_none                 =17 ;
    public static final int    snd_slot_good                 =18 ;
    public static final int    snd_eff_heading               =19 ;
    public static final int    snd_eff_push                  =20 ;
    public static final int    snd_eff_vs                    =21 ;
    public static final int    snd_result_victory            =22 ;
    public static final int    snd_result_lose               =23 ;
    public static final int    snd_big_sting                 =24 ;
    public static final int    snd_bottle_opener             =25 ;
    public static final int    snd_btn_select2               =26 ;
    public static final int    snd_congratutation            =27 ;
    public static final int    snd_eff_bless_down            =28 ;
    public static final int    snd_eff_bless_up              =29 ;
    public static final int    snd_eff_cleanup               =30 ;
    public static final int    snd_eff_coin_crash            =31 ;
    public static final int    snd_eff_coin_drop             =32 ;
    public static final int    snd_laser_burst               =33 ;
    public static final int    snd_laser_short               =34 ;
    public static final int    snd_ppuck                     =35 ;
    public static final int    snd_short_move                =36 ;
    public static final int    snd_sword_cut                 =37 ;
    public static final int    snd_sword_cut2                =38 ;
    public static final int    snd_water_drip                =39 ;
    public static final int    snd_weap_phaser               =40 ;

    /**
     * The slot effect sounds continue without a gap, from 41 to 51.
     */
    public static final int    snd_slot_win                  =41 ;
    public static final int    snd_slot_winwin               =42 ;
    
    public static final int    snd_slot_add_spin         			=43;
    public static final int    snd_slot_bat_success         	  =44;
    public static final int    snd_slot_big_win         				=45;
    public static final int    snd_slot_draw         						=46;
    public static final int    snd_slot_lose         						=47;
    public static final int    snd_slot_spin         						=48;
    public static final int    snd_slot_tting         					  =49;
    public static final int    snd_slot_btn         					  =50;
    public static final int    snd_slot_pullbtn         					=51;
    
    /**
     * The three music numbers 52 to 54 use the bgm_ prefix. The slot base music at 55 keeps the
     * snd_ prefix; it is the highest number in the sound block.
     */
    public static final int bgm_intro         		 								=52;
    public static final int bgm_game_1         		 								=53;
    public static final int bgm_game_2         		 								=54;
    public static final int snd_slot_base_bgm =55;
    
    /**
     * 95 is a fixed literal, not derived from the entries above. The highest sound or music number
     * declared in this class is 55.
     */
    public static final int SND_MAXNUMBER                 =95 ;

    // 보이스
    public static final int    voc_sexy_good_p1   =1000;
    public static final int    voc_sexy_good_p2   =1001;
    public static final int    voc_sexy_good_p3   =1002;
    public static final int    voc_sexy_bad_p1    =1003;
    public static final int    voc_sexy_bad_p2    =1004;
    public static final int    voc_sexy_laugh_p1  =1005;
    public static final int    voc_sexy_laugh_p2  =1006;
    public static final int    voc_sexy_cpy_p1    =1007;
    public static final int    voc_sexy_thanks    =1008;
    public static final int    voc_sexy_enter_room=1009;
    public static final int    voc_sexy_bye       =1010;
    public static final int    voc_sexy_start     =1011;
    public static final int    voc_sexy_stop      =1012;


    /**
     * This set starts at 1200 and ends at 1212, with the same thirteen-entry layout as the set
     * starting at 1000.
     */
    public static final int    voc_csma_good_p1   =1200;
    public static final int    voc_csma_good_p2   =1201;
    public static final int    voc_csma_good_p3   =1202;
    public static final int    voc_csma_bad_p1    =1203;
    public static final int    voc_csma_bad_p2    =1204;
    public static final int    voc_csma_laugh_p1  =1205;
    public static final int    voc_csma_laugh_p2  =1206;
    public static final int    voc_csma_cpy_p1    =1207;
    public static final int    voc_csma_thanks    =1208;
    public static final int    voc_csma_enter_room=1209;
    public static final int    voc_csma_bye       =1210;
    public static final int    voc_csma_start     =1211;
    public static final int    voc_csma_stop      =1212;

    /**
     * The cute voice set starts at 800, the lowest voice base. Its first two numbers are also
     * i_emot_balloon and i_emot_face, so the resource kind must come from the caller.
     */
    public static final int    voc_cute_good_p1   =800 ;
    public static final int    voc_cute_good_p2   =801 ;
    public static final int    voc_cute_good_p3   =802 ;
    public static final int    voc_cute_bad_p1    =803 ;
    public static final int    voc_cute_bad_p2    =804 ;
    public static final int    voc_cute_laugh_p1  =805 ;
    public static final int    voc_cute_laugh_p2  =806 ;
    public static final int    voc_cute_cpy_p1    =807 ;
    public static final int    voc_cute_thanks    =808 ;
    public static final int    voc_cute_enter_room=809 ;
    public static final int    voc_cute_bye       =810 ;
    public static final int    voc_cute_start     =811 ;
    public static final int    voc_cute_stop      =812 ;
}
