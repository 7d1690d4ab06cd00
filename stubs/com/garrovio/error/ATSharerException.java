/*
 * Stand-in for the AddThis sharing SDK's error, which no registry serves.
 */
package com.garrovio.error;

public class ATSharerException extends Exception {
}
