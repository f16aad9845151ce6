/*
 * Declares no fields or methods, so it carries only its type.
 */
package com.norvivel.live.entity;

public class GiveGiftResp {
}
