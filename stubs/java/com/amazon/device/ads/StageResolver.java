// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the lookup of
// the build stage. Resolves none (-1), so Configuration keeps its stage.
// Shows no ads and contacts no host.
package com.amazon.device.ads;

class StageResolver {
    private static final StageResolver instance = new StageResolver();

    static StageResolver getInstance() {
        return instance;
    }

    int resolve(String name, int length) {
        return -1;
    }
}
