// Stand-in for ffmpeg4android's CommandValidationException: LoadJNI.run throws it when a command
// names an input file that is missing or an output folder that does not exist.
package com.netcompss.ffmpeg4android;

public class CommandValidationException extends Exception {
    public CommandValidationException(String message) {
        super(message);
    }
}
