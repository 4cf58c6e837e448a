/*
 * Holds fixed string names for tracked events and their parameter keys, grouped into an Event
 * class and a Param class with protected constructors.
 */
package com.aldavik.paw.patrol.rescue.firebase;

public class CustomFirebaseParams {

    public static class Event{
        protected Event(){}
        /**
         * Each value is the exact text sent as the event name, so changing it splits the recorded
         * data under a new name.
         */
        public static final String FINISH_LEVEL = "finish_level";
        public static final String ON_CREATE_JIGSAW_ACTIVITY = "on_create_activity";
        public static final String INDEX_RATE_US = "index_reate_us";
        public static final String INDEX_SHARE_APP = "index_share_app";
        public static final String INDEX_MORE_APPS = "index_more_apps";
        public static final String INDEX_EMAIL = "index_email";

        public static final String REPLAY = "replay";
        public static final String SHARE_IMAGE = "share_image";
        public static final String NEXT_LEVEL = "next_level";
    }

    public static class Param{
        protected Param(){}
        /**
         * Parameter keys attached to the events above, such as the level number, game mode and
         * difficulty.
         */
        public static final String LEVEL = "level";
        public static final String OPERATION_NAME = "operation_name";
        public static final String ACTIVITY_NAME = "activity_name";
        public static final String GAME_MODE = "game_mode";
        public static final String GAME_DIFFICULTY = "game_difficulty";
    }

}
