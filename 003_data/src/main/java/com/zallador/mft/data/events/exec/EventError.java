package com.zallador.mft.data.events.exec;

/**
 * An error met while an event ran, kept beside the file or action it belongs to.
 */
public class EventError {
}
