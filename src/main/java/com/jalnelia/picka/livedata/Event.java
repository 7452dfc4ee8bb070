/*
 * Wraps a value sent through LiveData so a one-shot consumer handles it once through
 * getContentIfNotHandled. peekContent still reads the same value any number of times.
 */
package com.jalnelia.picka.livedata;

import androidx.annotation.Nullable;

public class Event<T> {

    private final T content;
    /**
     * Set by the first getContentIfNotHandled call and never reset.
     */
    private boolean consumed;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Delivers content once; later calls return null, so null content looks the same as already
     * handled.
     */
    public final T getContentIfNotHandled() {
        return consumed ? null : getAfterConsume();
    }

    @Nullable
    private T getAfterConsume() {
        consumed = true;
        return content;
    }

    /**
     * Reads content without marking it consumed.
     */
    public final T peekContent() {
        return content;
    }
}
