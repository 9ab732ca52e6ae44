/*
 * Collects three pieces of feedback-form content as shared Compose lambdas: a delete icon and two
 * tip texts, each wrapping one of the FeedBackComposables$1, $2 and $3 singletons. The lambdas are
 * built once, when the class loads, and the getters return them unchanged, so every caller gets
 * the same objects.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class FeedBackComposables {
    @NotNull
    public static final FeedBackComposables INSTANCE = new FeedBackComposables();
    
    /**
     * Wraps FeedBackComposables$1, which draws the delete icon.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> deleteIconContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-735771767, false, 
        FeedBackComposables$1.INSTANCE);
    
    /**
     * Wraps FeedBackComposables$2, which shows the tips6 text.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> tips6Content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-363296988, false, 
        FeedBackComposables$2.INSTANCE);
    
    /**
     * Wraps FeedBackComposables$3, which shows the tips3 text.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> tips3Content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1705020328, false, 
        FeedBackComposables$3.INSTANCE);
    
    /**
     * Each getter returns its static field as it currently stands. The fields are not final, so
     * any reassignment elsewhere changes the result.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getDeleteIconContent() {
        return deleteIconContent;
    }
    
    @NotNull
    public final Function2<Composer, Integer, Unit> getTips6Content() {
        return tips6Content;
    }
    
    @NotNull
    public final Function2<Composer, Integer, Unit> getTips3Content() {
        return tips3Content;
    }
}
