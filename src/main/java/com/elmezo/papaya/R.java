package com.elmezo.papaya;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int options_countries = 2130903047;

    public static final int options_diagnosis_provider = 2130903048;

    public static final int options_ethnicity = 2130903049;

    public static final int options_gender = 2130903050;

    public static final int options_hurley_stages = 2130903051;

    public static final int options_race = 2130903052;

    public static final int options_treatments = 2130903053;

    public static final int photo_options = 2130903054;

    public static final int symptom_details_options_emotional_symptoms = 2130903055;

    public static final int symptom_details_options_physical_symptoms = 2130903056;

    public static final int treatment_details_options_frequency_value = 2130903057;

    public static final int treatment_details_options_injections = 2130903058;

    public static final int treatment_details_options_iv_infusions = 2130903059;

    public static final int treatment_details_options_oral_medications = 2130903060;

    public static final int treatment_details_options_other_injections = 2130903061;

    public static final int treatment_details_options_other_iv_infusions = 2130903062;

    public static final int treatment_details_options_other_oral_medications = 2130903063;

    public static final int treatment_details_options_procedures = 2130903064;

    public static final int treatment_details_options_supplements = 2130903065;

    public static final int treatment_details_options_topicals = 2130903066;

    public static final int treatment_details_options_washes = 2130903067;

    public static final int trigger_details_options_triggers = 2130903068;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099682;

    public static final int purple_200 = 2131099753;

    public static final int purple_500 = 2131099754;

    public static final int purple_700 = 2131099755;

    public static final int teal_200 = 2131099768;

    public static final int teal_700 = 2131099769;

    public static final int white = 2131099774;
  }

  public static final class drawable {
    private drawable() {}

    public static final int abbvie = 2131230721;

    public static final int acelyrin = 2131230801;

    public static final int adr = 2131230802;

    public static final int ahsid = 2131230803;

    public static final int ajog = 2131230804;

    public static final int ajog_logo = 2131230805;

    public static final int aleksi_hendricks = 2131230806;

    public static final int ali_alikhan = 2131230807;

    public static final int amit_garg = 2131230808;

    public static final int angel_byrd = 2131230809;

    public static final int aphis = 2131230810;

    public static final int aphis_logo = 2131230811;

    public static final int back = 2131230812;

    public static final int background_image_dialog_generic = 2131230813;

    public static final int bi = 2131230814;

    public static final int bjd = 2131230815;

    public static final int canadian_hs_foundation_logo = 2131230824;

    public static final int ced = 2131230825;

    public static final int chidubem_okeke = 2131230826;

    public static final int christopher_sayed = 2131230827;

    public static final int chsf = 2131230828;

    public static final int dermatology = 2131230848;

    public static final int dermatology_logo = 2131230849;

    public static final int ehsf = 2131230850;

    public static final int ehsf_logo = 2131230851;

    public static final int erin_collier = 2131230852;

    public static final int falk_bechara = 2131230932;

    public static final int front = 2131230935;

    public static final int haley_naik = 2131230938;

    public static final int hope_for_hs = 2131230939;

    public static final int hope_for_hs_logo = 2131230940;

    public static final int hs_academy = 2131230941;

    public static final int hs_academy_logo = 2131230942;

    public static final int hs_connect = 2131230943;

    public static final int hs_connect_logo = 2131230944;

    public static final int hs_connect_updated = 2131230945;

    public static final int hs_foundation = 2131230946;

    public static final int hs_foundation_logo = 2131230947;

    public static final int hs_indepth_logo = 2131230948;

    public static final int hs_spotlight = 2131230949;

    public static final int hs_summit_logo = 2131230950;

    public static final int hs_warriors = 2131230951;

    public static final int hs_warriors_logo = 2131230952;

    public static final int iahsn = 2131230953;

    public static final int iahsn_logo = 2131230954;

    public static final int ic_add = 2131230955;

    public static final int ic_add_circle = 2131230956;

    public static final int ic_add_small = 2131230957;

    public static final int ic_age = 2131230958;

    public static final int ic_arrow_forward = 2131230959;

    public static final int ic_back = 2131230960;

    public static final int ic_bar_chart = 2131230961;

    public static final int ic_book_fill = 2131230962;

    public static final int ic_calculator = 2131230963;

    public static final int ic_camera = 2131230970;

    public static final int ic_camera_small = 2131230971;

    public static final int ic_change = 2131230972;

    public static final int ic_checkmark = 2131230973;

    public static final int ic_clear = 2131230974;

    public static final int ic_close = 2131230975;

    public static final int ic_delete = 2131230976;

    public static final int ic_dialog_delete = 2131230977;

    public static final int ic_down = 2131230978;

    public static final int ic_edit = 2131230979;

    public static final int ic_email = 2131230980;

    public static final int ic_empty = 2131230981;

    public static final int ic_empty_journal = 2131230982;

    public static final int ic_empty_journal_arrow = 2131230983;

    public static final int ic_empty_report = 2131230984;

    public static final int ic_exclamation_mark = 2131230985;

    public static final int ic_export = 2131230986;

    public static final int ic_feedback = 2131230987;

    public static final int ic_fingerprint = 2131230988;

    public static final int ic_folder = 2131230989;

    public static final int ic_gallery = 2131230990;

    public static final int ic_gender = 2131230991;

    public static final int ic_globe = 2131230992;

    public static final int ic_google = 2131230993;

    public static final int ic_graph = 2131230994;

    public static final int ic_height = 2131230995;

    public static final int ic_info = 2131230996;

    public static final int ic_journal = 2131230997;

    public static final int ic_launcher_background = 2131230998;

    public static final int ic_launcher_foreground = 2131230999;

    public static final int ic_left = 2131231000;

    public static final int ic_list = 2131231001;

    public static final int ic_location = 2131231002;

    public static final int ic_map_fill = 2131231003;

    public static final int ic_no_research_participation = 2131231004;

    public static final int ic_phone = 2131231006;

    public static final int ic_pie_chart = 2131231007;

    public static final int ic_profile = 2131231008;

    public static final int ic_profile_outline = 2131231009;

    public static final int ic_profile_pic = 2131231010;

    public static final int ic_remove = 2131231011;

    public static final int ic_reports = 2131231012;

    public static final int ic_research = 2131231013;

    public static final int ic_resources = 2131231014;

    public static final int ic_right = 2131231015;

    public static final int ic_save_filled = 2131231016;

    public static final int ic_save_outlined = 2131231017;

    public static final int ic_search = 2131231018;

    public static final int ic_settings = 2131231019;

    public static final int ic_share = 2131231020;

    public static final int ic_stat_onesignal_default = 2131231021;

    public static final int ic_symptom = 2131231022;

    public static final int ic_symptom_small = 2131231023;

    public static final int ic_tab_surveys = 2131231024;

    public static final int ic_today = 2131231025;

    public static final int ic_treatment = 2131231026;

    public static final int ic_treatment_small = 2131231027;

    public static final int ic_trigger = 2131231028;

    public static final int ic_trigger_small = 2131231029;

    public static final int ic_user = 2131231030;

    public static final int ic_weight_scale = 2131231031;

    public static final int ic_world = 2131231032;

    public static final int ic_www = 2131231033;

    public static final int image_registration_complete = 2131231034;

    public static final int incyte = 2131231035;

    public static final int jaad = 2131231036;

    public static final int jaad_logo = 2131231037;

    public static final int jama_dermatology = 2131231038;

    public static final int jama_surgery = 2131231039;

    public static final int jeadv = 2131231040;

    public static final int jennifer_hsiao = 2131231041;

    public static final int jid = 2131231042;

    public static final int jmsrf = 2131231043;

    public static final int kr_van_straalen = 2131231044;

    public static final int lancet = 2131231045;

    public static final int laura_fitzpatrick = 2131231046;

    public static final int life = 2131231047;

    public static final int lilly = 2131231048;

    public static final int martina_porter = 2131231049;

    public static final int mu = 2131231050;

    public static final int musc = 2131231051;

    public static final int novartis = 2131231065;

    public static final int novartis_logo = 2131231066;

    public static final int nw = 2131231067;

    public static final int onboarding_welcome_patient_doctor = 2131231068;

    public static final int papaya_logo = 2131231069;

    public static final int papaya_survey = 2131231070;

    public static final int pediatric_annals = 2131231071;

    public static final int pediatric_annals_logo = 2131231072;

    public static final int samantha_goldburg = 2131231073;

    public static final int shsa = 2131231074;

    public static final int shsa2024 = 2131231075;

    public static final int shsa_logo = 2131231076;

    public static final int state_registration_complete_fill = 2131231077;

    public static final int steven_cohen = 2131231078;

    public static final int ucb = 2131231082;

    public static final int ucb_logo = 2131231083;

    public static final int unnamed_person = 2131231084;

    public static final int vivian_shi = 2131231085;

    public static final int wsu = 2131231086;
  }

  public static final class font {
    private font() {}

    public static final int poppins_black = 2131296256;

    public static final int poppins_black_italic = 2131296257;

    public static final int poppins_bold = 2131296258;

    public static final int poppins_bold_italic = 2131296259;

    public static final int poppins_extra_bold = 2131296260;

    public static final int poppins_extra_bold_italic = 2131296261;

    public static final int poppins_extra_light = 2131296262;

    public static final int poppins_extra_light_italic = 2131296263;

    public static final int poppins_italic = 2131296264;

    public static final int poppins_light = 2131296265;

    public static final int poppins_light_italic = 2131296266;

    public static final int poppins_medium = 2131296267;

    public static final int poppins_medium_italic = 2131296268;

    public static final int poppins_regular = 2131296269;

    public static final int poppins_semi_bold = 2131296270;

    public static final int poppins_semi_bold_italic = 2131296271;

    public static final int poppins_thin = 2131296272;

    public static final int poppins_thin_italic = 2131296273;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131623936;

    public static final int ic_launcher_foreground = 2131623937;

    public static final int ic_launcher_round = 2131623938;
  }

  public static final class plurals {
    private plurals() {}

    public static final int journal_entry_gist_photos_photos = 2131689474;

    public static final int journal_entry_gist_photos_regions = 2131689475;

    public static final int journal_entry_gist_treatments = 2131689476;

    public static final int journal_entry_gist_triggers = 2131689477;
  }

  public static final class raw {
    private raw() {}

    public static final int back_mask = 2131755008;

    public static final int front_mask = 2131755012;

    public static final int intro_video_long = 2131755013;
  }

  public static final class string {
    private string() {}

    public static final int automatic_registration = 2131820572;

    public static final int biometric_auth_prompt_action = 2131820573;

    public static final int biometric_auth_prompt_message = 2131820574;

    public static final int biometric_auth_prompt_title = 2131820575;

    public static final int body_parts_body_orientation_back = 2131820578;

    public static final int body_parts_body_orientation_front = 2131820579;

    public static final int body_parts_body_side_left = 2131820580;

    public static final int body_parts_body_side_right = 2131820581;

    public static final int body_parts_option_back = 2131820582;

    public static final int body_parts_option_back_head = 2131820583;

    public static final int body_parts_option_back_left_arm = 2131820584;

    public static final int body_parts_option_back_left_buttock = 2131820585;

    public static final int body_parts_option_back_left_ear = 2131820586;

    public static final int body_parts_option_back_left_foot = 2131820587;

    public static final int body_parts_option_back_left_hand = 2131820588;

    public static final int body_parts_option_back_left_leg = 2131820589;

    public static final int body_parts_option_back_left_underarm = 2131820590;

    public static final int body_parts_option_back_neck = 2131820591;

    public static final int body_parts_option_back_right_arm = 2131820592;

    public static final int body_parts_option_back_right_buttock = 2131820593;

    public static final int body_parts_option_back_right_ear = 2131820594;

    public static final int body_parts_option_back_right_foot = 2131820595;

    public static final int body_parts_option_back_right_hand = 2131820596;

    public static final int body_parts_option_back_right_leg = 2131820597;

    public static final int body_parts_option_back_right_underarm = 2131820598;

    public static final int body_parts_option_front_head = 2131820599;

    public static final int body_parts_option_front_left_arm = 2131820600;

    public static final int body_parts_option_front_left_chest = 2131820601;

    public static final int body_parts_option_front_left_ear = 2131820602;

    public static final int body_parts_option_front_left_foot = 2131820603;

    public static final int body_parts_option_front_left_groin = 2131820604;

    public static final int body_parts_option_front_left_hand = 2131820605;

    public static final int body_parts_option_front_left_inner_thigh = 2131820606;

    public static final int body_parts_option_front_left_leg = 2131820607;

    public static final int body_parts_option_front_left_underarm = 2131820608;

    public static final int body_parts_option_front_lower_abdomen = 2131820609;

    public static final int body_parts_option_front_neck = 2131820610;

    public static final int body_parts_option_front_right_arm = 2131820611;

    public static final int body_parts_option_front_right_chest = 2131820612;

    public static final int body_parts_option_front_right_ear = 2131820613;

    public static final int body_parts_option_front_right_foot = 2131820614;

    public static final int body_parts_option_front_right_groin = 2131820615;

    public static final int body_parts_option_front_right_hand = 2131820616;

    public static final int body_parts_option_front_right_inner_thigh = 2131820617;

    public static final int body_parts_option_front_right_leg = 2131820618;

    public static final int body_parts_option_front_right_underarm = 2131820619;

    public static final int body_parts_option_front_upper_abdomen = 2131820620;

    public static final int body_parts_option_invalid = 2131820621;

    public static final int body_parts_screen_label_attach_photos = 2131820622;

    public static final int cancel = 2131820630;

    public static final int close = 2131820631;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820634;

    public static final int create = 2131820655;

    public static final int default_web_client_id = 2131820659;

    public static final int delete = 2131820660;

    public static final int dialog_action_logout = 2131820661;

    public static final int dialog_action_set_profile_photo = 2131820662;

    public static final int dialog_message_age_restriction = 2131820663;

    public static final int dialog_message_biometric_authentication = 2131820664;

    public static final int dialog_message_confirm_submission = 2131820665;

    public static final int dialog_message_custom_entry = 2131820666;

    public static final int dialog_message_delete_entry = 2131820667;

    public static final int dialog_message_delete_report = 2131820668;

    public static final int dialog_message_generic_error = 2131820669;

    public static final int dialog_message_hurley_stages = 2131820670;

    public static final int dialog_message_logout_confirmation_first = 2131820671;

    public static final int dialog_message_logout_confirmation_second = 2131820672;

    public static final int dialog_message_pain_levels = 2131820673;

    public static final int dialog_message_profile_photo = 2131820674;

    public static final int dialog_message_unable_to_open_pdf = 2131820675;

    public static final int dialog_message_unsaved_changes = 2131820676;

    public static final int dialog_title_age_restriction = 2131820677;

    public static final int dialog_title_biometric_authentication = 2131820678;

    public static final int dialog_title_birth_day_picker = 2131820679;

    public static final int dialog_title_confirm_submission = 2131820680;

    public static final int dialog_title_custom_entry = 2131820681;

    public static final int dialog_title_delete_entry = 2131820682;

    public static final int dialog_title_delete_report = 2131820683;

    public static final int dialog_title_hurley_stages = 2131820684;

    public static final int dialog_title_input_height = 2131820685;

    public static final int dialog_title_logout_confirmation_first = 2131820686;

    public static final int dialog_title_logout_confirmation_second = 2131820687;

    public static final int dialog_title_pain_levels = 2131820688;

    public static final int dialog_title_profile_photo = 2131820689;

    public static final int dialog_title_specialty_clinics = 2131820690;

    public static final int dialog_title_unable_to_open_pdf = 2131820691;

    public static final int dialog_title_unsaved_changes = 2131820692;

    public static final int discard = 2131820693;

    public static final int done = 2131820694;

    public static final int enable = 2131820696;

    public static final int error_message_input_field_required = 2131820697;

    public static final int error_message_input_invalid_age_diagnosis = 2131820698;

    public static final int error_message_input_invalid_age_symptom_onset = 2131820699;

    public static final int error_message_input_invalid_email_format = 2131820700;

    public static final int error_message_input_invalid_zip_code = 2131820701;

    public static final int export_report_label_loading_dialog = 2131820755;

    public static final int gcm_defaultSenderId = 2131820772;

    public static final int get_started = 2131820776;

    public static final int google_api_key = 2131820777;

    public static final int google_app_id = 2131820778;

    public static final int google_crash_reporting_api_key = 2131820779;

    public static final int google_storage_bucket = 2131820780;

    public static final int input_hint_age_onset = 2131820783;

    public static final int input_hint_dosing = 2131820784;

    public static final int input_hint_email = 2131820785;

    public static final int input_hint_first_name = 2131820786;

    public static final int input_hint_last_name = 2131820787;

    public static final int input_hint_provider = 2131820788;

    public static final int input_hint_search = 2131820789;

    public static final int input_hint_weight = 2131820790;

    public static final int input_hint_zip_code = 2131820791;

    public static final int input_label_additional_notes = 2131820792;

    public static final int input_label_age_diagnosed = 2131820793;

    public static final int input_label_age_onset = 2131820794;

    public static final int input_label_country = 2131820795;

    public static final int input_label_date_of_birth = 2131820796;

    public static final int input_label_diagnosis_provider = 2131820797;

    public static final int input_label_email = 2131820798;

    public static final int input_label_ethnicity = 2131820799;

    public static final int input_label_first_name = 2131820800;

    public static final int input_label_gender = 2131820801;

    public static final int input_label_height = 2131820802;

    public static final int input_label_last_name = 2131820803;

    public static final int input_label_mandatory = 2131820804;

    public static final int input_label_race = 2131820805;

    public static final int input_label_weight = 2131820806;

    public static final int input_label_zip_code = 2131820807;

    public static final int intro_elmezo_health = 2131820808;

    public static final int intro_papaya = 2131820809;

    public static final int intro_welcome_disease_first = 2131820810;

    public static final int intro_welcome_disease_second = 2131820811;

    public static final int intro_welcome_patient_support_app = 2131820812;

    public static final int intro_welcome_to = 2131820813;

    public static final int journal_empty_entries_message = 2131820814;

    public static final int journal_empty_entries_title = 2131820815;

    public static final int journal_entry_details_entry_template_message = 2131820816;

    public static final int journal_entry_details_entry_template_title = 2131820817;

    public static final int journal_item_gist_symptom_flare_level = 2131820818;

    public static final int journal_item_gist_symptom_flare_level_mild = 2131820819;

    public static final int journal_item_gist_symptom_flare_level_moderate = 2131820820;

    public static final int journal_item_gist_symptom_flare_level_severe = 2131820821;

    public static final int journal_item_gist_symptom_pain_level = 2131820822;

    public static final int journal_new_entry_option_photos = 2131820823;

    public static final int journal_new_entry_option_possible_triggers = 2131820824;

    public static final int journal_new_entry_option_symptoms = 2131820825;

    public static final int journal_new_entry_option_treatments = 2131820826;

    public static final int journal_reminder_all_set_message = 2131820827;

    public static final int journal_reminder_all_set_title = 2131820828;

    public static final int journal_reminder_benefits_message_item_four = 2131820829;

    public static final int journal_reminder_benefits_message_item_one = 2131820830;

    public static final int journal_reminder_benefits_message_item_three = 2131820831;

    public static final int journal_reminder_benefits_message_item_two = 2131820832;

    public static final int journal_reminder_benefits_title = 2131820833;

    public static final int journal_reminder_benefits_title_item_four = 2131820834;

    public static final int journal_reminder_benefits_title_item_one = 2131820835;

    public static final int journal_reminder_benefits_title_item_three = 2131820836;

    public static final int journal_reminder_benefits_title_item_two = 2131820837;

    public static final int journal_reminder_permission_declined_message = 2131820838;

    public static final int journal_reminder_permission_declined_message_item_five = 2131820839;

    public static final int journal_reminder_permission_declined_message_item_four = 2131820840;

    public static final int journal_reminder_permission_declined_message_item_one = 2131820841;

    public static final int journal_reminder_permission_declined_message_item_three = 2131820842;

    public static final int journal_reminder_permission_declined_message_item_two = 2131820843;

    public static final int journal_reminder_permission_previously_declined_message = 2131820844;

    public static final int journal_reminder_permission_previously_declined_message_item_five = 2131820845;

    public static final int journal_reminder_permission_previously_declined_message_item_four = 2131820846;

    public static final int journal_reminder_permission_previously_declined_message_item_one = 2131820847;

    public static final int journal_reminder_permission_previously_declined_message_item_three = 2131820848;

    public static final int journal_reminder_permission_previously_declined_message_item_two = 2131820849;

    public static final int journal_reminder_permission_previously_declined_message_open_settings = 2131820850;

    public static final int journal_reminder_pre_permissions_enable_notifications = 2131820851;

    public static final int journal_reminder_pre_permissions_maybe_later = 2131820852;

    public static final int journal_reminder_pre_permissions_message_item_one = 2131820853;

    public static final int journal_reminder_pre_permissions_message_item_two = 2131820854;

    public static final int journal_reminder_pre_permissions_title = 2131820855;

    public static final int journal_reminder_pre_permissions_title_item_one = 2131820856;

    public static final int journal_reminder_pre_permissions_title_item_two = 2131820857;

    public static final int learn_more = 2131820858;

    public static final int log_out = 2131820863;

    public static final int logout = 2131820864;

    public static final int new_report_label_end_date = 2131820866;

    public static final int new_report_label_entry_types = 2131820867;

    public static final int new_report_label_loading_dialog = 2131820868;

    public static final int new_report_label_start_date = 2131820869;

    public static final int news_details_description = 2131820870;

    public static final int news_details_divider = 2131820871;

    public static final int news_details_eligibility = 2131820872;

    public static final int news_details_eligibility_item = 2131820873;

    public static final int news_details_type_article = 2131820874;

    public static final int news_details_type_trial = 2131820875;

    public static final int news_screen_empty_content_message = 2131820876;

    public static final int news_screen_empty_content_title = 2131820877;

    public static final int news_screen_item_type_all = 2131820878;

    public static final int news_screen_item_type_articles = 2131820879;

    public static final int news_screen_item_type_events = 2131820880;

    public static final int news_screen_item_type_trials = 2131820881;

    public static final int news_screen_item_url = 2131820882;

    public static final int no = 2131820883;

    public static final int not_sure = 2131820885;

    public static final int okay = 2131820889;

    public static final int onboarding_biometric_auth_description = 2131820891;

    public static final int onboarding_biometric_auth_unavailable = 2131820892;

    public static final int onboarding_confirmation_label_description = 2131820893;

    public static final int onboarding_confirmation_label_message = 2131820894;

    public static final int onboarding_confirmation_label_welcome = 2131820895;

    public static final int onboarding_medical_step_1_dialog_message_specialty_clinics = 2131820896;

    public static final int onboarding_medical_step_1_dialog_title_diagnosis_age = 2131820897;

    public static final int onboarding_medical_step_1_label_healthcare_provider = 2131820898;

    public static final int onboarding_medical_step_1_label_number_of_episodes = 2131820899;

    public static final int onboarding_medical_step_1_label_specialty_clinic = 2131820900;

    public static final int onboarding_medical_step_2_body_areas_label = 2131820901;

    public static final int onboarding_medical_step_2_hurley_stage_label = 2131820902;

    public static final int onboarding_medical_step_2_hurley_stage_message_first = 2131820903;

    public static final int onboarding_medical_step_2_hurley_stage_message_second = 2131820904;

    public static final int onboarding_medical_step_2_hurley_stage_message_third = 2131820905;

    public static final int onboarding_medical_step_2_hurley_stage_title_first = 2131820906;

    public static final int onboarding_medical_step_2_hurley_stage_title_second = 2131820907;

    public static final int onboarding_medical_step_2_hurley_stage_title_third = 2131820908;

    public static final int onboarding_medical_step_2_participate_in_research_label = 2131820909;

    public static final int onboarding_medical_step_2_participate_in_research_label_description = 2131820910;

    public static final int onboarding_medical_step_2_treatments_label = 2131820911;

    public static final int onboarding_profile_photo_label = 2131820912;

    public static final int onboarding_welcome_message = 2131820913;

    public static final int onboarding_welcome_title = 2131820914;

    public static final int onboarding_with_info = 2131820915;

    public static final int other = 2131820916;

    public static final int other_please_specify = 2131820917;

    public static final int photos_details_label_attach_photos = 2131820921;

    public static final int profile_export_my_data = 2131820922;

    public static final int profile_label_age = 2131820923;

    public static final int profile_label_age_of_diagnosis = 2131820924;

    public static final int profile_label_age_of_onset = 2131820925;

    public static final int profile_label_email = 2131820926;

    public static final int profile_label_ethnicity = 2131820927;

    public static final int profile_label_gender = 2131820928;

    public static final int profile_label_height = 2131820929;

    public static final int profile_label_journal_entries = 2131820930;

    public static final int profile_label_location = 2131820931;

    public static final int profile_label_my_account = 2131820932;

    public static final int profile_label_my_information = 2131820933;

    public static final int profile_label_name = 2131820934;

    public static final int profile_label_race = 2131820935;

    public static final int profile_label_sign_up_date = 2131820936;

    public static final int profile_label_weight = 2131820937;

    public static final int project_id = 2131820938;

    public static final int report_details_emotional_symptoms_info = 2131820941;

    public static final int report_details_emotional_symptoms_title = 2131820942;

    public static final int report_details_label_emotional_symptoms = 2131820943;

    public static final int report_details_label_pain_flare_severity = 2131820944;

    public static final int report_details_label_photos = 2131820945;

    public static final int report_details_label_physical_symptoms = 2131820946;

    public static final int report_details_label_summary = 2131820947;

    public static final int report_details_label_taken_treatments = 2131820948;

    public static final int report_details_label_trigger_correlations = 2131820949;

    public static final int report_details_label_trigger_frequency = 2131820950;

    public static final int report_details_not_available = 2131820951;

    public static final int report_details_pain_flare_severity_legend_flare = 2131820952;

    public static final int report_details_pain_flare_severity_legend_pain = 2131820953;

    public static final int report_details_pain_flare_severity_legend_triggers = 2131820954;

    public static final int report_details_pain_flare_severity_title = 2131820955;

    public static final int report_details_photos_subtitle = 2131820956;

    public static final int report_details_physical_symptoms_info = 2131820957;

    public static final int report_details_physical_symptoms_title = 2131820958;

    public static final int report_details_report_average_dlqi_score = 2131820959;

    public static final int report_details_report_average_pain_level = 2131820960;

    public static final int report_details_report_days_with_one_entry = 2131820961;

    public static final int report_details_report_days_with_reported_flare = 2131820962;

    public static final int report_details_report_days_with_reported_pain = 2131820963;

    public static final int report_details_report_end_date = 2131820964;

    public static final int report_details_report_most_recent_dlqi_score = 2131820965;

    public static final int report_details_report_start_date = 2131820966;

    public static final int report_details_report_total_entries = 2131820967;

    public static final int report_details_symptoms_chart_column_frequency = 2131820968;

    public static final int report_details_symptoms_chart_column_symptom = 2131820969;

    public static final int report_details_symptoms_chart_date_range = 2131820970;

    public static final int report_details_taken_treatments_duration = 2131820971;

    public static final int report_details_trigger_correlations_correlation = 2131820972;

    public static final int report_details_trigger_correlations_info = 2131820973;

    public static final int report_details_trigger_correlations_possible_trigger = 2131820974;

    public static final int report_details_trigger_correlations_title = 2131820975;

    public static final int report_details_trigger_frequency_title = 2131820976;

    public static final int report_details_view_bodymap = 2131820977;

    public static final int reports_empty_list_message = 2131820978;

    public static final int reports_empty_list_title = 2131820979;

    public static final int reports_list_item_date_creation = 2131820980;

    public static final int reports_list_item_date_range = 2131820981;

    public static final int reports_list_item_number_of_entries = 2131820982;

    public static final int reports_placeholder_message = 2131820983;

    public static final int reports_tab_most_recent = 2131820984;

    public static final int reports_tab_most_severe = 2131820985;

    public static final int resources_filters_all_countries = 2131820986;

    public static final int resources_filters_all_regions = 2131820987;

    public static final int resources_guide_view_message = 2131820988;

    public static final int resources_item_title = 2131820989;

    public static final int resources_item_url = 2131820990;

    public static final int resources_screen_message = 2131820991;

    public static final int resources_tab_groups = 2131820992;

    public static final int resources_tab_guide = 2131820993;

    public static final int resources_tab_providers = 2131820994;

    public static final int save = 2131820995;

    public static final int settings_screen_label_acknowledgments = 2131820999;

    public static final int settings_screen_label_biometric_auth = 2131821000;

    public static final int settings_screen_label_delete_template_symptom = 2131821001;

    public static final int settings_screen_label_delete_template_treatment = 2131821002;

    public static final int settings_screen_label_delete_template_trigger = 2131821003;

    public static final int settings_screen_label_general_settings = 2131821004;

    public static final int settings_screen_label_information = 2131821005;

    public static final int settings_screen_label_permissions = 2131821006;

    public static final int settings_screen_label_privacy_policy = 2131821007;

    public static final int settings_screen_label_research_participation = 2131821008;

    public static final int settings_screen_label_research_settings = 2131821009;

    public static final int settings_screen_label_security = 2131821010;

    public static final int settings_screen_label_terms_and_conditions = 2131821011;

    public static final int settings_screen_label_version = 2131821012;

    public static final int skip = 2131821013;

    public static final int snackbar_message_error_export_report = 2131821014;

    public static final int snackbar_message_error_new_report = 2131821015;

    public static final int snackbar_message_error_new_report_end_date = 2131821016;

    public static final int snackbar_message_error_new_report_start_date = 2131821017;

    public static final int snackbar_message_export_report = 2131821018;

    public static final int snackbar_message_journal_entry_created = 2131821019;

    public static final int snackbar_title_error_export_report = 2131821020;

    public static final int snackbar_title_error_new_report = 2131821021;

    public static final int snackbar_title_export_report = 2131821022;

    public static final int snackbar_title_journal_entry_created = 2131821023;

    public static final int snackbar_title_new_report = 2131821024;

    public static final int snackbar_title_template_deleted_symptom = 2131821025;

    public static final int snackbar_title_template_deleted_treatment = 2131821026;

    public static final int snackbar_title_template_deleted_trigger = 2131821027;

    public static final int submit = 2131821029;

    public static final int surveys_empty_view_message = 2131821030;

    public static final int surveys_empty_view_title = 2131821031;

    public static final int surveys_item_duration = 2131821032;

    public static final int surveys_not_available_data_sharing_off_message = 2131821033;

    public static final int surveys_not_available_data_sharing_off_title = 2131821034;

    public static final int symptom_details_label_emotional_symptoms = 2131821036;

    public static final int symptom_details_label_hs_flaring = 2131821037;

    public static final int symptom_details_label_hs_flaring_toggle = 2131821038;

    public static final int symptom_details_label_pain_level = 2131821039;

    public static final int symptom_details_label_physical_symptoms = 2131821040;

    public static final int symptom_details_slider_level_mild = 2131821041;

    public static final int symptom_details_slider_level_moderate = 2131821042;

    public static final int symptom_details_slider_level_none = 2131821043;

    public static final int symptom_details_slider_level_severe = 2131821044;

    public static final int symptom_details_slider_level_soft = 2131821045;

    public static final int tab_name_journal = 2131821047;

    public static final int tab_name_news = 2131821048;

    public static final int tab_name_reports = 2131821049;

    public static final int tab_name_resources = 2131821050;

    public static final int tab_name_surveys = 2131821051;

    public static final int toolbar_title_analytics_logs = 2131821053;

    public static final int toolbar_title_body_parts = 2131821054;

    public static final int toolbar_title_edit_profile = 2131821055;

    public static final int toolbar_title_entry_photo = 2131821056;

    public static final int toolbar_title_entry_symptom = 2131821057;

    public static final int toolbar_title_entry_treatment = 2131821058;

    public static final int toolbar_title_entry_trigger = 2131821059;

    public static final int toolbar_title_journal = 2131821060;

    public static final int toolbar_title_journal_reminder_benefits = 2131821061;

    public static final int toolbar_title_journal_reminder_permissions_set_unset = 2131821062;

    public static final int toolbar_title_journal_reminder_pre_permissions = 2131821063;

    public static final int toolbar_title_more_options_injectables = 2131821064;

    public static final int toolbar_title_more_options_iv_infusions = 2131821065;

    public static final int toolbar_title_more_options_oral_medications = 2131821066;

    public static final int toolbar_title_multi_selection_treatments = 2131821067;

    public static final int toolbar_title_my_report = 2131821068;

    public static final int toolbar_title_new_report = 2131821069;

    public static final int toolbar_title_news = 2131821070;

    public static final int toolbar_title_onboarding_basic_info = 2131821071;

    public static final int toolbar_title_onboarding_medical_info = 2131821072;

    public static final int toolbar_title_onboarding_profile_photo = 2131821073;

    public static final int toolbar_title_onboarding_security = 2131821074;

    public static final int toolbar_title_profile = 2131821075;

    public static final int toolbar_title_report_photos_details = 2131821076;

    public static final int toolbar_title_reports = 2131821077;

    public static final int toolbar_title_resources = 2131821078;

    public static final int toolbar_title_settings = 2131821079;

    public static final int toolbar_title_survey = 2131821080;

    public static final int toolbar_title_surveys = 2131821081;

    public static final int treatment_details_drawer_label_kind_of_injections = 2131821084;

    public static final int treatment_details_drawer_label_kind_of_iv_infusion = 2131821085;

    public static final int treatment_details_drawer_label_kind_of_oral_medication = 2131821086;

    public static final int treatment_details_drawer_label_kind_of_procedure = 2131821087;

    public static final int treatment_details_drawer_label_kind_of_supplement = 2131821088;

    public static final int treatment_details_drawer_label_kind_of_topical = 2131821089;

    public static final int treatment_details_drawer_label_kind_of_wash = 2131821090;

    public static final int treatment_details_drawer_label_other_injections = 2131821091;

    public static final int treatment_details_drawer_label_other_iv_infusion = 2131821092;

    public static final int treatment_details_drawer_label_other_oral_medication = 2131821093;

    public static final int treatment_details_drawer_label_other_procedure = 2131821094;

    public static final int treatment_details_drawer_label_other_supplement = 2131821095;

    public static final int treatment_details_drawer_label_other_topical = 2131821096;

    public static final int treatment_details_drawer_label_other_wash = 2131821097;

    public static final int treatment_details_drawer_label_times = 2131821098;

    public static final int treatment_details_drawer_title_dosing_injections = 2131821099;

    public static final int treatment_details_drawer_title_dosing_oral_medication = 2131821100;

    public static final int treatment_details_drawer_title_dosing_supplement = 2131821101;

    public static final int treatment_details_drawer_title_injections = 2131821102;

    public static final int treatment_details_drawer_title_iv_infusion = 2131821103;

    public static final int treatment_details_drawer_title_oral_medication = 2131821104;

    public static final int treatment_details_drawer_title_period_injections = 2131821105;

    public static final int treatment_details_drawer_title_period_oral_medication = 2131821106;

    public static final int treatment_details_drawer_title_period_supplement = 2131821107;

    public static final int treatment_details_drawer_title_procedure = 2131821108;

    public static final int treatment_details_drawer_title_supplement = 2131821109;

    public static final int treatment_details_drawer_title_topical = 2131821110;

    public static final int treatment_details_drawer_title_wash = 2131821111;

    public static final int treatment_details_label_injections = 2131821112;

    public static final int treatment_details_label_iv_infusion = 2131821113;

    public static final int treatment_details_label_oral_medication = 2131821114;

    public static final int treatment_details_label_procedure = 2131821115;

    public static final int treatment_details_label_supplements = 2131821116;

    public static final int treatment_details_label_topical = 2131821117;

    public static final int treatment_details_label_wash = 2131821118;

    public static final int treatment_dosage_unit_iu = 2131821119;

    public static final int treatment_dosage_unit_milligrams = 2131821120;

    public static final int treatment_dosage_unit_milliliters = 2131821121;

    public static final int treatment_frequency_name_daily = 2131821122;

    public static final int treatment_frequency_name_monthly = 2131821123;

    public static final int treatment_frequency_name_once = 2131821124;

    public static final int treatment_frequency_name_weekly = 2131821125;

    public static final int treatment_frequency_name_yearly = 2131821126;

    public static final int trigger_details_label_possible_triggers = 2131821127;

    public static final int united_states = 2131821128;

    public static final int unknown = 2131821129;

    public static final int view_guide = 2131821137;

    public static final int yes = 2131821138;
  }

  public static final class style {
    private style() {}

    public static final int DatePickerDialogTheme = 2131886245;

    public static final int DateTextAppearance = 2131886246;

    public static final int DayOfWeekTextAppearance = 2131886247;

    public static final int Theme_ElmezoHealth = 2131886393;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132017152;

    public static final int data_extraction_rules = 2132017153;

    public static final int file_paths = 2132017154;
  }
}
