package com.ralrivio.object.remover.model_folder;

/** The video being edited: its file and the part of it (start and duration, in ms) to use. */
public class video_player {
    private String filename;
    private long start;
    private long duration;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getStart() {
        return start;
    }

    public long getDuration() {
        return duration;
    }
}
