// Stand-in for the Facebook Audience Network SDK: a loadable ad.
package com.facebook.ads;

public interface Ad {
}
