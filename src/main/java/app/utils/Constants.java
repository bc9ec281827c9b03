/*
 * Holds shared constants used across the app: a charset name, a streaming protocol, playlist file
 * extensions, media format and MIME type labels, a store page address and notification ids.
 */
package app.utils;

public final class Constants
{
    public static final String UTF8 = "UTF-8";

    public static final String PROTOCOL_MMS = "mms";

    public static final String URL_GOOGLE_PLAY_STORE_APP = "https://play.google.com/store/apps/details?id=com.internetradio.China";

    public static final String FILE_EXT_PLS = "pls";
    public static final String FILE_EXT_M3U8 = "m3u8";

    public static final String MEDIA_FORMAT_HLS = "HLS";

    public static final String MEDIA_FORMAT_PLS_MIME_TYPE = "audio/x-scpls";

    public static final String MIME_TEXT_PLAIN = "text/plain";

    /**
     * These ids are distinct values from 1 to 5, so the player, the two updaters, the alarm and
     * the job service can each post or replace a notification without overwriting another's.
     */
    public static final int NOTIFICATION_ID_PLAYER = 1;
    public static final int NOTIFICATION_ID_CHANNEL_UPDATER = 2;
    public static final int NOTIFICATION_ID_PODCAST_UPDATER = 3;
    public static final int NOTIFICATION_ID_ALARM = 4;
    public static final int NOTIFICATION_ID_JOB_SERVICE = 5;

    /**
     * The private constructor blocks instances, so members are reached only statically.
     */
    private Constants()
    {
    }
}
