/*
 * Clears the controller's exitPending flag when the handler runs it, ending the double-back
 * window.
 */
package com.belsario.business.mh.homepage_m.view;

class ExitResetTask implements Runnable {
    final HomePageController controller;

    ExitResetTask(HomePageController controller) {
      this.controller = controller;
    }

    @Override
    public void run() {
      controller.exitPending = false;
    }
  }
