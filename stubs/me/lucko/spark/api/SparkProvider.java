// Stand-in for spark's API (not served here): the Spark that the loaded spark plugin registered.
package me.lucko.spark.api;

public final class SparkProvider {

    private static Spark instance;

    private SparkProvider() {
    }

    public static Spark get() {
        if (instance == null) throw new IllegalStateException("spark has not loaded yet");
        return instance;
    }

    public static void register(Spark spark) {
        instance = spark;
    }
}
