/*
 * Declares an empty model type with no fields or behaviour.
 */
package com.norvivel.live.ui.model;

public class VideoModel {

}
