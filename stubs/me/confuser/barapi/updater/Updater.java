// Stand-in for BarAPI's Updater: only ReleaseType, Main.type's type.
package me.confuser.barapi.updater;

public class Updater {
	public enum ReleaseType {
	}
}
