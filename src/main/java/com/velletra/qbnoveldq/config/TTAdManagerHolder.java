/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.velletra.qbnoveldq.config;

public class TTAdManagerHolder {

}
