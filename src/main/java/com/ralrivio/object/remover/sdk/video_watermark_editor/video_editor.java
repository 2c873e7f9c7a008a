package com.ralrivio.object.remover.sdk.video_watermark_editor;

/**
 * The editor whose progress video_edit_listener reports. Nothing in the app runs an edit through
 * it: the watermark videos are made by ffmpeg.
 */
public class video_editor {
}
