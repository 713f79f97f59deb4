/*
 * Holds a range whose start and end are fixed at construction, plus a settable name, weight and
 * rank. rank has package access, so code in span can also write it without the setter.
 */
package span;

public class Span {
    int rank;
    private String name;
    private int weight;
    private int start, end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnd() {
        return end;
    }


    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


    public int getStart() {
        return start;
    }
}
