/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.valdafen.wm.entity;

public class DeleteResponse {
}
