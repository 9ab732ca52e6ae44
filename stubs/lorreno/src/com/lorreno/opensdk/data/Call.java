// Stand-in for the camera SDK's interface call record (vendor camera SDK): the name of an SDK call.
package com.lorreno.opensdk.data;

public class Call {
    private final String name;

    public Call(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
