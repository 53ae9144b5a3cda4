// Stand-in for the UC game SDK's login face, which isn't here.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
