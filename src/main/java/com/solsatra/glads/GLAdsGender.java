/*
 * The gender values the ads code works with, including an unknown case.
 */
package com.solsatra.glads;

enum GLAdsGender
{
	UNKNOWN, MALE, FEMALE
}
