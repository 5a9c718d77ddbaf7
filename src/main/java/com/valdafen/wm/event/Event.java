package com.valdafen.wm.event;

import com.valdafen.wm.entity.NewCircleEntity;

/**
 * The events posted on the event bus.
 */
public class Event {

    /** Selects a bottom tab of MainActivity by key: "home", "shop" or "qa". */
    public static class mainChooseEvent {
        private final String key;

        public mainChooseEvent(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /** Selects a section of the shop page (sticky): "find", "secondhand" or "lease". */
    public static class homeToMallEvent {
        private final String key;

        public homeToMallEvent(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /** Selects a page of the home channel pager by index. */
    public static class chooseMainTabEvent {
        private final int index;

        public chooseMainTabEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /** Opens the circle page named by key, with a post to pin at the top of the focus list. */
    public static class homeToQzEvent {
        private String key;
        private long keyValue;
        private long groupId;
        private NewCircleEntity.DataBean data;

        public String getKey() {
            return key;
        }

        public long getKeyValue() {
            return keyValue;
        }

        public long getGroupId() {
            return groupId;
        }

        public NewCircleEntity.DataBean getData() {
            return data;
        }
    }

    /** Reloads the circle focus list, pinning the given message (and its post) at the top. */
    public static class resetCircleFocus {
        private final long messageId;
        private final long groupId;
        private final NewCircleEntity.DataBean data;

        public resetCircleFocus(long messageId) {
            this(messageId, 0, null);
        }

        public resetCircleFocus(long messageId, long groupId) {
            this(messageId, groupId, null);
        }

        public resetCircleFocus(long messageId, long groupId, NewCircleEntity.DataBean data) {
            this.messageId = messageId;
            this.groupId = groupId;
            this.data = data;
        }

        public long getMessageId() {
            return messageId;
        }

        public long getGroupId() {
            return groupId;
        }

        public NewCircleEntity.DataBean getData() {
            return data;
        }
    }

    /** Reloads the topic list after a post into a topic. */
    public static class refreshTopicEvent {
    }

    /** Reloads the word-of-mouth list after a review was published. */
    public static class publishWordEvent {
    }

    /** Runs a search for the key in the column. */
    public static class searchEvent {
        private final String key;
        private final String column;

        public searchEvent(String key, String column) {
            this.key = key;
            this.column = column;
        }

        public String getKey() {
            return key;
        }

        public String getColumn() {
            return column;
        }
    }

    /** A key tapped in the search history. */
    public static class searchItemEvent {
        private final String key;

        public searchItemEvent(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /** Deletes a message of the message centre. */
    public static class deleteMsgEvent {
        private final long id;

        public deleteMsgEvent(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }

    /** Opens the share board for a circle post. */
    public static class shareQzEvent extends ShareEvent {
        public shareQzEvent(String shareTitle, String shareImgUrl, String shareLinkUrl) {
            super(shareTitle, shareImgUrl, shareLinkUrl);
        }
    }

    /** Opens the share board for a post of a user's circle list. */
    public static class shareQzDetailEvent extends ShareEvent {
        public shareQzDetailEvent(String shareTitle, String shareImgUrl, String shareLinkUrl) {
            super(shareTitle, shareImgUrl, shareLinkUrl);
        }
    }

    /** Opens the share board for a video post. */
    public static class shareVideoEvent extends ShareEvent {
        public shareVideoEvent(String shareTitle, String shareImgUrl, String shareLinkUrl) {
            super(shareTitle, shareImgUrl, shareLinkUrl);
        }
    }

    /** What the share events carry. */
    abstract static class ShareEvent {
        private final String shareTitle;
        private final String shareImgUrl;
        private final String shareLinkUrl;

        ShareEvent(String shareTitle, String shareImgUrl, String shareLinkUrl) {
            this.shareTitle = shareTitle;
            this.shareImgUrl = shareImgUrl;
            this.shareLinkUrl = shareLinkUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getShareLinkUrl() {
            return shareLinkUrl;
        }
    }
}
