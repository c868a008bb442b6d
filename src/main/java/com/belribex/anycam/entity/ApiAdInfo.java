package com.belribex.anycam.entity;

/**
 * One ad slot of the server's ad list (ApiAdResult); nothing reads its fields yet.
 */
public class ApiAdInfo {
}
