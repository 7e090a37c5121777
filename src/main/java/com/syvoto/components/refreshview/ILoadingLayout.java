package com.syvoto.components.refreshview;

/**
 * A loading view is driven through setState. NONE is kept apart from RESET, which means idle with
 * no user interaction.
 */
public interface ILoadingLayout {
    void setState(State state);

    State getState();

    void onPull(float scale);

    int getContentSize();

    public enum State {

        /**
         * None
         */
        NONE,

        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh.
         */
        RESET,

        /**
         * When the UI is in a state which means that user is actively pulling.
         */
        PULL_TO_REFRESH,

        /**
         * When the UI is in the state which means that the user has pulled
         * enough.
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UI is currently refreshing, caused by a pull gesture.
         */
        REFRESHING,

        /**
         * Deprecated
         */
        @Deprecated
        LOADING,

        /**
         * 滑到底全部显示
         */
        NO_MORE_DATA

    }

}
