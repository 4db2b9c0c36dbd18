// Stand-in for the host framework: a detail service's paging state.
package kd.ebg.aqap.business.detail.atomic;

public abstract class AbstractDetailImpl implements IDetail {
    private String currentPage = "0";
    private boolean lastPage;

    @Override
    public boolean isSupportPage() {
        return false;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
