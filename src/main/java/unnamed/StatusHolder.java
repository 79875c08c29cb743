/*
 * Mutable pair: a count from zero and a LoadStatus starting at SUCCESS.
 */
package unnamed;

class StatusHolder {
    public int count = 0;
    public LoadStatus state = LoadStatus.SUCCESS;
}
