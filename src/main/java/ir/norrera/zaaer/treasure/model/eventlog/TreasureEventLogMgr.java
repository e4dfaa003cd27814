package ir.norrera.zaaer.treasure.model.eventlog;

import ir.norrera.commons.model.eventlog.EventLogMgr;

/**
 * This class contains values which you can use for logging regarding the treasure section
 */
public class TreasureEventLogMgr extends EventLogMgr{
    /**
     * Type names for the inherited logging calls; each names the screen that wrote the entry.
     */
    public static final String TYPE_ACTIVITY_HTML_DISPLAY = "activity_html_display";
    public static final String TYPE_ACTIVITY_TREASURE_TEXT = "activity_treasure_text";
    public static final String TYPE_ACTIVITY_TREASURE_VOICE = "activity_treasure_voice";
    public static final String TYPE_ACTIVITY_TREASURE_VIDEO = "activity_treasure_video";

    /**
     * Type and detail values for media events.
     */
    public static final String TYPE_MEDIA_PLAYED = "media_played";
    public static final String DETAIL_ACCESS_FROM_BUTTON = "from_button";
}
