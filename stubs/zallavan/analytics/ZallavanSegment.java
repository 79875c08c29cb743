// Stand-in for the Zallavan SDK's played segment (the SDK is not served): start and end positions in ms.
package zallavan.analytics;

class ZallavanSegment {
    long first;
    long second;
}
