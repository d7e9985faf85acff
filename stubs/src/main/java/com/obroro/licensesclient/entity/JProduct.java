// Stand-in for the licence client: the licensed product, kept in the licence status.
package com.obroro.licensesclient.entity;

public class JProduct {
}
