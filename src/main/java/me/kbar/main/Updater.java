/*
 * Declares an empty public class with no fields or methods.
 */
package me.kbar.main;

public class Updater {
}
