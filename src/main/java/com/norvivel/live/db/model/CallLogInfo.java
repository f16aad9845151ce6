/*
 * Declares an empty model type with no fields, constructors or methods.
 */
package com.norvivel.live.db.model;

public class CallLogInfo {
}
