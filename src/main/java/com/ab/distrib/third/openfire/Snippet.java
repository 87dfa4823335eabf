/*
 * Declares an entry-point main method whose body is empty, so running it has no effect.
 */
package com.ab.distrib.third.openfire;

public class Snippet {

    public static void main(String[] args) {
    }

}
