// Stand-in for the TopOn (AnyThink) ad SDK, an ad service that no registry serves: only what this
// project calls. Details of a shown ad, which the project does not read.
package com.anythink.core.api;

public class ATAdInfo {
}
