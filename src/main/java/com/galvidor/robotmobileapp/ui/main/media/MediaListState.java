/*
 * Describes the state of a media list for one visual media type: its items and count, selection
 * mode with the selected items, and a loading flag. It also offers add and remove mutations and a
 * suspending loader.
 */
package com.galvidor.robotmobileapp.ui.main.media;

import androidx.compose.runtime.Stable;

import com.galvidor.bean.MediaItem;
import com.galvidor.bean.VisualMediaType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Stable
public interface MediaListState {
    @NotNull
    VisualMediaType getType();
    
    @NotNull
    List<MediaItem> getItems();
    
    int getCount();
    
    boolean isSelectionMode();
    
    @NotNull
    List<MediaItem> getSelectedItems();
    
    boolean isLoading();
    
    void addItem(@NotNull MediaItem mediaItem);
    
    void removeAt(int index);
    
    /**
     * This is a suspend function in Java form. The continuation carries the caller's coroutine,
     * and the nullable Object result may be the suspension marker instead of a value.
     */
    @Nullable
    Object loadMedia(@NotNull VisualMediaType type, @NotNull Continuation<? super Unit> $completion);
}
